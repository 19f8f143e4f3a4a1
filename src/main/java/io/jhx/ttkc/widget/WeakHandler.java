package io.jhx.ttkc.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so a posted message does not keep a closed
 * screen alive.
 */
public class WeakHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> mOwner;

    public WeakHandler(MessageHandler owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler owner = mOwner.get();
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }
}
