package com.renviro.ontalk.application;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import app.core.AppModule;
import app.core.BaseApplication;
import app.core.FragmentVisitor;

/**
 * The application named in the manifest. It registers the "SC" security provider that the key
 * stores ask for, builds the component around an AppModule of itself, and names the login screen
 * as the first screen of a signed-out user.
 */
public class OnTalk extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Security.addProvider(new BouncyCastleProvider());
        FragmentVisitor.Builder builder = FragmentVisitor.builder();
        builder.module = new AppModule(this);
        component = new FragmentVisitor(builder, (byte) 0);
    }

    @Override
    public Class<?> getActivityClass() {
        return SingleLoginActivity.class;
    }
}
