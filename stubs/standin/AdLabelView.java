// Stand-in for the ad SDKs (not served here): a plain view marked "Ad".
package standin;

import android.content.Context;
import android.widget.TextView;

public class AdLabelView extends TextView {
    public AdLabelView(Context context) {
        super(context);
        setText("Ad");
    }
}
