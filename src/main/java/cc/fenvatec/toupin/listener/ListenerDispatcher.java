/*
 * Fans out Lelink player callbacks to any number of subscribers. The SDK-facing side is one
 * object, the hub returned by getListener, and each event it receives is passed on, in
 * registration order, to each listener added with addListener until it is removed. The single
 * shared instance holds the list, so subscribers from different screens see the same events.
 */
package cc.fenvatec.toupin.listener;

import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;

import java.util.ArrayList;
import java.util.List;

public class ListenerDispatcher {
    private static ListenerDispatcher instance;

    /**
     * Plain ArrayList: duplicates are kept, so a listener added twice gets every event twice, and
     * a listener that adds or removes one from inside a callback alters the list mid-iteration,
     * which the for-each loop reports with ConcurrentModificationException.
     */
    private final List<INewPlayerListener> listeners = new ArrayList<>();
    // Forwards every player callback to all listeners in the list
    private final INewPlayerListener hubListener = new INewPlayerListener() {

        @Override
        public void onCompletion(CastBean castBean, int reason) {
            // An exception thrown by one listener ends the loop, so listeners after it miss that
            // event; the same holds for each callback below.
            for (INewPlayerListener listener : listeners) {
                listener.onCompletion(castBean, reason);
            }
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            for (INewPlayerListener listener : listeners) {
                listener.onError(castBean, what, extra);
            }
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            for (INewPlayerListener listener : listeners) {
                listener.onInfo(castBean, what, extra);
            }
        }

        @Override
        public void onLoading(CastBean castBean) {
            for (INewPlayerListener listener : listeners) {
                listener.onLoading(castBean);
            }
        }

        @Override
        public void onPause(CastBean castBean) {
            for (INewPlayerListener listener : listeners) {
                listener.onPause(castBean);
            }
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            for (INewPlayerListener listener : listeners) {
                listener.onPositionUpdate(castBean, duration, position);
            }
        }

        @Override
        public void onSeekComplete(CastBean castBean, int position) {
            for (INewPlayerListener listener : listeners) {
                listener.onSeekComplete(castBean, position);
            }
        }

        @Override
        public void onStart(CastBean castBean) {
            for (INewPlayerListener listener : listeners) {
                listener.onStart(castBean);
            }
        }

        @Override
        public void onStop(CastBean castBean) {
            for (INewPlayerListener listener : listeners) {
                listener.onStop(castBean);
            }
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {
            for (INewPlayerListener listener : listeners) {
                listener.onVolumeChanged(castBean, percent);
            }
        }

        // Second onInfo overload, carrying a text message instead of an int extra; it is forwarded
        // the same way.
        @Override
        public void onInfo(CastBean castBean, int what, String msg) {
            for (INewPlayerListener listener : listeners) {
                listener.onInfo(castBean, what, msg);
            }
        }
    };

    private ListenerDispatcher() {
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public synchronized static ListenerDispatcher getInstance() {
        synchronized (ListenerDispatcher.class) {
            if (instance == null) {
                instance = new ListenerDispatcher();
            }
            return instance;
        }
    }

    /**
     * Always returns the same hub, whose callbacks reach whatever listeners the list holds at the
     * moment of each event.
     */
    public INewPlayerListener getListener() {
        return hubListener;
    }

    /** Subscribes listener to every callback of the hub. */
    public void addListener(INewPlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first occurrence, matched with equals; a listener added twice must be
     * removed twice, and removing one never added does nothing.
     */
    public void removeListener(INewPlayerListener listener) {
        listeners.remove(listener);
    }
}
