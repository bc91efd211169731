/*
 * Runs the app's single screen. A button click sends the password field's text to FlagGuard. A
 * non-null result is shown as the flag in a dialog. A null result shows the failure reason
 * instead, which is read back from Data's static error field by a fresh Data instance. A separate
 * handler opens a social profile, first through an app URI and then through a web address.
 */
package net.alsara.crackme0x03;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {

    /**
     * If no activity handles the app-scheme URI, startActivity throws and the catch opens the web
     * address instead.
     */
    public void followClicked(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_user")));
        }
        catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/example_user")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button btn = findViewById(R.id.submit);
        // Final so the anonymous click listener can read it; the text is read at click time, not
        // when the listener is set up.
        final EditText edtTxt = findViewById(R.id.password);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new FlagGuard per click; it also creates its own Data to run the check.
                String res = new FlagGuard().getFlag(edtTxt.getText().toString());
                if(res != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Congratulations!");
                    builder.setMessage("The flag is: " + res);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons only close the dialog; nothing else on the
                                    // screen changes.
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Nope!");
                    // This new Data did no check itself; the message comes from the static field
                    // set during getFlag.
                    builder.setMessage(new Data().getLastError());
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

}
