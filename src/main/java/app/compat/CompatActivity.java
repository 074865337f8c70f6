package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activity base over appcompat (no behaviour of its own). */
public class CompatActivity extends AppCompatActivity {
}
