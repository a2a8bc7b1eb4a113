/*
 * Empty start, pause and resume callbacks for M.c_2, so each does nothing unless a subclass
 * overrides it.
 */
package co.prisator.marcopolo.ui;

import a.b.h.M;

public class TransitionAdapter implements M.c_2{
    @Override
    public void onTransitionStart(M transition) {

    }

    @Override
    public void onTransitionPause(M transition) {

    }

    @Override
    public void onTransitionResume(M transition) {

    }
}
