/*
 * Wraps one rollouts-state delivery as a Runnable so it can be run later or on another thread: the
 * constructor captures a subscriber, a state and a mode, and run hands the captured state to that
 * subscriber.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateRunnable implements Runnable {
    public final RolloutsStateSubscriber subscriber;
    public final RolloutsState state;
    public final int mode;

    public RolloutsStateRunnable(RolloutsStateSubscriber subscriber, RolloutsState state, int mode) {
        this.mode = mode;
        this.subscriber = subscriber;
        this.state = state;
    }

    @Override
    public final void run() {
        // Mode 0 and every other value both end in one onRolloutsStateChanged call with the stored
        // state.
        switch (this.mode) {
            case 0:
                RolloutsState state = this.state;
                subscriber.onRolloutsStateChanged(state);
                return;
            default:
                this.subscriber.onRolloutsStateChanged(this.state);
                return;
        }
    }
}
