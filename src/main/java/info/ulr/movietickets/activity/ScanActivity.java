/*
 * Both entry paths end in transition, which forwards the code and the position received from the
 * caller to Transition. The scanner is a separate app reached through an implicit intent, and its
 * answer comes back through onActivityResult. This screen stays open under Transition, so a failed
 * lookup that finishes Transition lands back here.
 */
package info.ulr.movietickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import info.ulr.movietickets.R;

/**
 * Takes a code, typed or read by a barcode scanner app, and hands it to Transition for the check
 * chosen by "position". Typed codes are looked up by matricule or chassis ("mat"), scanned ones by
 * motorbike code.
 */
public class ScanActivity extends AppCompatActivity {

    private int position;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // -1 when the caller gave no position; it is passed on unchanged, so Transition then
        // receives -1 as well.
        position = getIntent().getIntExtra("position", -1);
        code = findViewById(R.id.code);

        // Transition reopens this screen with doubled set when a scanned code matched two riders
        // (see LookupTest), so the user is told to type the matricule instead.
        if (getIntent().getBooleanExtra("doubled", false)) {
            Toast.makeText(this, R.string.doubled_msg, Toast.LENGTH_LONG).show();
        }

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code.getText().toString().isEmpty()) {
                    code.setError(getString(R.string.empty_field));
                } else {
                    transition(code.getText().toString(), true);
                }
            }
        });

        findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is not checked in onActivityResult; any OK result is taken as a
                // scan.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan does nothing and leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            transition(data.getStringExtra("SCAN_RESULT"), false);
        }
    }

    /**
     * mat is true for typed codes and false for scanned ones, and it is sent under both "mat" and
     * "bmat" with the same value.
     */
    private void transition(String barcode, boolean mat) {
        Intent intent = new Intent(ScanActivity.this, Transition.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("position", position);
        intent.putExtra("mat", mat);
        intent.putExtra("bmat", mat);
        startActivity(intent);
    }
}
