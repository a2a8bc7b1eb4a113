// Stand-in for a tuple class that older files reference under a scrambled name (not decoded): two values, read as
// fields a and b.
package org.a;

public class a_2<A, B> {
    public final A a;
    public final B b;

    public a_2(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
