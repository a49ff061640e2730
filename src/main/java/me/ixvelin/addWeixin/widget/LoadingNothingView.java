/*
 * Provides the image, title and subtitle views of an empty-list mask. They come from the inflated
 * layout's image, title and content children when all three have the right types. Otherwise the
 * view builds its own centred column with the bg_empty image and two grey texts. findViews runs
 * after inflation and again at the start of every setter and getter, so the views exist even
 * without inflation. A null or empty title or subtitle hides that line.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * The "nothing here" mask of a list (layout loading_nothing): an image, a title and a subtitle,
 * which is hidden while empty. It uses the layout's image, title and content views, and makes them
 * when the layout has none.
 */
public class LoadingNothingView extends FrameLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    public LoadingNothingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // imageView doubles as the done flag: once the views are found or built, later calls
        // return at once and never build a second set.
        if (imageView != null) {
            return;
        }
        View image = findViewById(R.id.image);
        View title = findViewById(R.id.title);
        View content = findViewById(R.id.content);
        // All three ids must resolve to the expected types. If any is missing, none of the
        // layout's views are used, and the built column is added on top of the layout's content.
        if (image instanceof ImageView && title instanceof TextView && content instanceof TextView) {
            imageView = (ImageView) image;
            titleView = (TextView) title;
            subtitleView = (TextView) content;
            return;
        }
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int margin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
        imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.bg_empty);
        box.addView(imageView);
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.darker_grey));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
        // Twice the half margin sits above the title and one half margin above the subtitle,
        // spacing the column.
        titleView.setPadding(0, margin * 2, 0, 0);
        box.addView(titleView);
        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(getResources().getColor(R.color.dark_grey));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
        subtitleView.setPadding(0, margin, 0, 0);
        box.addView(subtitleView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleTxt(String title) {
        findViews();
        titleView.setText(title);
        // The text is set before the visibility check, so an empty title also clears any earlier
        // text.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setSubtitleTxt(String subtitle) {
        findViews();
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setNothingImageRes(int resId) {
        findViews();
        imageView.setImageResource(resId);
    }

    /**
     * The image of the mask (list pages retry their load when it is tapped).
     */
    public ImageView getImageView() {
        findViews();
        return imageView;
    }
}
