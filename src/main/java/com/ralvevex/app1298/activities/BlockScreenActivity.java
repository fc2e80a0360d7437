package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.utils.Logger;

/**
 * Shown instead of the app when the server answers that the trial or the monthly fee has expired
 * or that the application is stopped. It only says so; leaving it closes the app.
 */
public class BlockScreenActivity extends BaseActivity {
    private static final String TAG = BlockScreenActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, BlockScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setContentView(R.layout.activity_block_screen);
    }
}
