// Stand-in for MarkdownView (us.feras.mdv, not served by any registry): a WebView that shows markdown text as
// simple HTML (headings and paragraphs), styled by an optional CSS address.
package us.feras.mdv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MarkdownView extends WebView {
    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadMarkdown(String text) {
        loadMarkdown(text, null);
    }

    public void loadMarkdown(String text, String cssFileUrl) {
        StringBuilder html = new StringBuilder("<html><head>");
        if (cssFileUrl != null) {
            html.append("<link rel='stylesheet' type='text/css' href='").append(TextUtils.htmlEncode(cssFileUrl)).append("' />");
        }
        html.append("</head><body>").append(toHtml(text == null ? "" : text)).append("</body></html>");
        loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);
    }

    /** Blank lines part paragraphs; a paragraph that starts with 1 to 6 '#' is a heading. */
    static String toHtml(String markdown) {
        StringBuilder out = new StringBuilder();
        for (String block : markdown.replace("\r\n", "\n").split("\n\\s*\n")) {
            String trimmed = block.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int level = 0;
            while (level < trimmed.length() && level < 6 && trimmed.charAt(level) == '#') {
                level++;
            }
            if (level > 0 && level < trimmed.length() && trimmed.charAt(level) == ' ') {
                out.append("<h").append(level).append('>')
                        .append(TextUtils.htmlEncode(trimmed.substring(level + 1).trim()))
                        .append("</h").append(level).append('>');
            } else {
                out.append("<p>").append(TextUtils.htmlEncode(trimmed).replace("\n", "<br/>")).append("</p>");
            }
        }
        return out.toString();
    }
}
