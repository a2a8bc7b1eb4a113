package co.prisator.hbmx;

@SuppressWarnings("ALL")
public class HbmxException extends RuntimeException {

    // This string is used to find in the stack trace the function,
    // method, and/or class name to use as the proximal source of this exception.
    private final String HEADLINE_SEED_STR = "co.prisator.";
    private String _tagString;
    private String _headline;
    private String _tabKey;
    private String _tabVal;

    /**
     * The headline starts empty and is filled only when getInnerThrowable runs.
     */
    public HbmxException(String tagStr, String extraKey, String extraText, Throwable cause){
        super(cause);

        _tagString = tagStr;
        _headline = "";
        _tabKey = extraKey;
        _tabVal = extraText;
    }

    public HbmxException(String tagStr, Throwable cause){
        this(tagStr, "", "", cause);
    }

    public String getTagText(){ return _tagString;}
    public String getHeadlineText(){return _headline;}

    public String getTabKey(){
        return _tabKey;
    }

    public String getTabVal(){
        return _tabVal;
    }

    /**
     * Walks the cause chain to its deepest throwable and, as a side effect, sets the headline from
     * that throwable's stack.
     */
    public Throwable getInnerThrowable(){
        Throwable ret = this;

        while( ret.getCause() != null ){
            ret = ret.getCause();
        }

        StackTraceElement[] stackTrace = ret.getStackTrace();

        // Default to the top frame (in case nothing else is explicitly found).
        _headline = stackTrace[0].toString();

        // Check if we can set something more specific.
        for (StackTraceElement elem : stackTrace) {
            // The first frame containing the seed wins. The headline keeps the text between the
            // simple class name and the last '(', e.g. "co.prisator.a.Foo.bar(Foo.java:12)" gives
            // "Foo.bar".
            if (elem.toString().contains(HEADLINE_SEED_STR)) {
                _headline = elem.toString();

                int lastRPar = _headline.lastIndexOf('(');

                String tmpStr = elem.getClassName();
                tmpStr = tmpStr.substring(tmpStr.lastIndexOf('.'));

                int lastLPar = _headline.indexOf(tmpStr);

                if( (lastRPar >= 0) && (lastLPar >= 0) ){
                    _headline = _headline.substring(lastLPar+1, lastRPar);
                }
                break;
            } // if the seed string is in the stack trace line
        } // for all lines in the stack trace

        return ret;
    }

}
