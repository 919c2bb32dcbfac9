/*
 * Holds public references to an icon, a progress bar and five text views; it has no logic, and
 * each field stays null until a caller assigns it.
 */
package info.project.datapotal.viewpager.sign.holder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SignOneViewHolder {
    public ImageView icon;
    public ProgressBar progressBar;
    public TextView img;
    public TextView description;
    public TextView engName;
    public TextView korName;
    public TextView applyField;
}
