// Stand-in for an RxJava 1 type that older screens reference under a scrambled name (not decoded): an action on
// one value, as its callers use it; it is the served RxJava's Action1.
package g.b;

public interface b_2<T> extends rx.functions.Action1<T> {
}
