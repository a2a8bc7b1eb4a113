// Stand-in for the djinni support library's Outcome (not served by any registry): a result or an error.
package com.snapchat.djinni;

public class Outcome<R, E> {
}
