// Stand-in for a tuple class that older files reference under a scrambled package (not decoded): two values, read
// as first and second.
package org.a;

public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
