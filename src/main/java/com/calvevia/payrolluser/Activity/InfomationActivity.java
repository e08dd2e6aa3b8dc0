/*
 * Displays a fixed layout whose only action is a back text that restarts LoginActivity in a fresh
 * task.
 */
package com.calvevia.payrolluser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.R;

/**
 * Shown by LoginActivity to a user whose role is not staff; its back text returns to LoginActivity.
 */
public class InfomationActivity extends AppCompatActivity {

    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);

        tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfomationActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on
                // LoginActivity does not come back here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
