package com.garnetec.base_library.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garnetec.base_library.connect.manager.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of every screen: sets the bound root view, registers the screen on EventBus when it has
 * {@code @Subscribe} methods (before onCreateView, so events posted there already arrive), and
 * unregisters it in onDestroy, so screens in the back stack keep hearing events.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BleManager bleManager = BleManager.getInstance();

    public abstract View getBindRootView();

    public abstract void onCreateView(Bundle savedInstanceState);

    /**
     * Sets up the title bar; runs after the content view is set and before onCreateView.
     */
    public void initToolbar() {
    }

    /**
     * Runs before the content view is set (window flags and the like).
     */
    public void onCreateBefore() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateBefore();
        setContentView(getBindRootView());
        if (hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolbar();
        onCreateView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus throws on register when a class has no {@code @Subscribe} method.
     */
    static boolean hasSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
