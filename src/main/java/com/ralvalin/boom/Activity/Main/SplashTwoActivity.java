/*
 * Shows the splash layout for two seconds, then opens a screen chosen from shared preferences.
 * With no saved "ldata" it opens LoginActivity. When "ldata" is present, a saved type of "USER"
 * opens UserHomeActivity and any other type opens VenderHomeActivity. Each path finishes the
 * splash so Back does not return to it.
 */
package com.ralvalin.boom.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.User.Activity.UserHomeActivity;
import com.ralvalin.boom.Vender.Activity.VenderHomeActivity;

public class SplashTwoActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before routing.
     */
    private static int SPLASH_TIME_OUT = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_two);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A null default, so only the absence of saved data counts as logged out.
                String ldata = MySharedPref.getData(SplashTwoActivity.this, "ldata", null);

                // check whether a user is logged in
                if (ldata!=null){

                    String type=MySharedPref.getData(SplashTwoActivity.this, "type", null);

                    // The stored "type" is the role string saved at sign-up, for example "VENDER"
                    // from RegistrationActivity.
                    if (type.equals("USER")){

                        Intent i = new Intent(SplashTwoActivity.this, UserHomeActivity.class);
                        startActivity(i);
                        finish();

                    }else {

                        Intent i = new Intent(SplashTwoActivity.this, VenderHomeActivity.class);
                        startActivity(i);
                        finish();

                    }

                }else {

                    Intent i = new Intent(SplashTwoActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }


            }
        }, SPLASH_TIME_OUT);
    }
}
