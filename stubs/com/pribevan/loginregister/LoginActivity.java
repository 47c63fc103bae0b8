// Stands in for the app's sign-in service (login/register module): a plain screen behind the login
// routes that signs in one local account and returns RESULT_OK; back returns RESULT_CANCELED.
package com.pribevan.loginregister;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.SessionId;

import java.util.UUID;

public class LoginActivity extends AppCompatActivity {
    /** The one local account. */
    public static Account localAccount() {
        Account account = new Account();
        account.id = "10001";
        account.mobile = "13800000001";
        account.realname = "本地用户";
        account.nick_name = "本地用户";
        account.image_url = "";
        return account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        Account account = localAccount();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView user = new TextView(this);
        user.setText(account.nick_name + "  " + account.mobile);
        Button signIn = new Button(this);
        signIn.setText("登录");
        signIn.setOnClickListener(v -> {
            XSBCoreApplication.getInstance().signIn(account, new SessionId(UUID.randomUUID().toString()));
            setResult(RESULT_OK);
            finish();
        });
        root.addView(user);
        root.addView(signIn);
        setContentView(root);
    }
}
