/*
 * Feeds a RecyclerView with posts plus an optional trailing loading footer, using view type 1 for
 * posts and 2 for the footer. Each post row is held by NewsItemHolder, which fills text, lays the
 * pictures out in a tiled area, shows a link preview and handles taps on buttons, link, poster
 * area and picture tiles. A vote changes the bound post's flags and counts at once, animates the
 * score and button, then queues a POST through VolleyManager. Taps on the whole row go to an
 * OnItemClickListener the caller registers. The footer spins only while attached to the window.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.ImageViewerActivity;
import com.dalrofen.heyo.activity.URLNewsActivity;
import com.dalrofen.heyo.interpolator.EaseOutElastic;
import com.dalrofen.heyo.model.PostInfo;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.TimeUtil;
import com.dalrofen.heyo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row count and view types both depend on showFooter, so the footer is always the last row and
 * post positions index posts directly.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * When true, one footer row follows the posts; change it only through setShowFooter so the
     * RecyclerView is notified.
     */
    private boolean showFooter;
    /**
     * The adapter's own list; getPosts returns this same object, so a caller editing it must send
     * the matching notify calls itself.
     */
    private List<PostNews> posts = new ArrayList<>();
    /**
     * May be null, in which case row taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 1 or 2, but getItemViewType only returns those two.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1:
                View postView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_news_item, parent, false);
                // The adapter listens on the whole row and forwards to itemClickListener; the
                // row's buttons and tiles get the holder as their own listener.
                postView.setOnClickListener(this);

                holder = new NewsItemHolder(postView);
                break;

            case 2:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_footer, parent, false);
                holder = new LoadingViewHolder(footerView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind; for post rows the position is the post index because the
        // footer, when present, sits after them.
        if (holder.getItemViewType() == 1) {
            ((NewsItemHolder)holder).bind(posts.get(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only post rows hold text to clear.
        if (holder.getItemViewType() == 1) {
            ((NewsItemHolder)holder).recycle();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 posts with the footer shown give 11 rows.
        return posts.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 posts and the footer shown, position 10 is the footer and 0 to 9 are posts.
        if (showFooter && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Spinning runs only while the footer is on screen; the detach hook below stops it, so the
        // two must stay paired.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder)holder).startSpinning();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder)holder).stopSpinning();
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PostNews> getPosts() {
        return posts;
    }

    public boolean getShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean show) {
        if (this.showFooter != show) {
            // The count is read before the flag changes. When showing, it equals posts.size(), the
            // footer's new position. When hiding, it still includes the footer, the last row.
            int itemCount = getItemCount();
            this.showFooter = show;

            if (this.showFooter) {
                notifyItemInserted(itemCount);
            } else {
                notifyItemRemoved(itemCount - 1);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Old rows are removed and reported before the new ones are added, so the reported counts
     * always match the list; with 5 old and 3 new posts it reports removal of 0 to 4, then
     * insertion of 0 to 2. The footer flag is untouched.
     */
    public void setPosts(List<PostNews> posts) {
        int oldItemCount = this.posts.size();
        this.posts.clear();
        notifyItemRangeRemoved(0, oldItemCount);
        // The elements are copied into the adapter's list, so the caller's list object is not
        // kept, though the PostNews objects are shared.
        this.posts.addAll(0, posts);
        notifyItemRangeInserted(0, posts.size());
    }

    public void appendPosts(List<PostNews> posts) {
        // The old size is the index of the first appended post.
        int oldItemCount = this.posts.size();
        this.posts.addAll(oldItemCount, posts);
        // With 20 posts and 10 appended, insertion of 10 rows at 20 is reported and a shown footer
        // moves from position 20 to 30.
        notifyItemRangeInserted(oldItemCount, posts.size());
    }

    /**
     * Holds the views of one post row and the post last bound to it; it listens for taps on the
     * like and dislike buttons, link box, poster area and every picture tile.
     */
    static class NewsItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Taken from the row view and used for resources, preferences and starting activities.
         */
        private Context context;

        private TextView contentText;
        private FrameLayout imagesLayout;
        private RelativeLayout contentUrlLayout;
        private ImageView linkImage;
        private TextView linkText;
        private TextView timeText;
        private TextView repliesText;
        private TextView postManText;
        private View postManLayout;
        /**
         * Left package-visible so the animation listeners can scale these buttons.
         */
        ImageButton likeButton;
        ImageButton dislikeButton;
        private TextSwitcher votesSwitcher;

        /**
         * Set by bind; tap handlers and vote methods read and change it, so they rely on bind
         * having run.
         */
        private PostNews post;

        public NewsItemHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();
            this.contentText = (TextView) itemView.findViewById(R.id.content_txt);
            this.imagesLayout = (FrameLayout) itemView.findViewById(R.id.images_layout);
            // The picture area and link box start hidden; bind decides whether to show them.
            this.imagesLayout.setVisibility(View.GONE);
            this.contentUrlLayout = (RelativeLayout) itemView.findViewById(R.id.content_url_layout);
            this.contentUrlLayout.setVisibility(View.GONE);
            this.linkImage = (ImageView) itemView.findViewById(R.id.link_img);
            this.linkText = (TextView) itemView.findViewById(R.id.link_txt);
            this.timeText = (TextView) itemView.findViewById(R.id.time_txt);
            this.repliesText = (TextView) itemView.findViewById(R.id.replies_txt);
            this.postManText = (TextView) itemView.findViewById(R.id.post_man_txt);
            this.postManLayout = itemView.findViewById(R.id.post_man_layout);
            this.likeButton = (ImageButton) itemView.findViewById(R.id.like_btn);
            this.dislikeButton = (ImageButton) itemView.findViewById(R.id.dislike_btn);
            this.votesSwitcher = (TextSwitcher) itemView.findViewById(R.id.votes_switcher);

            // Image area spans the screen width minus 68dp, with a 16:9 aspect ratio
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams imagesLayoutParams = this.imagesLayout.getLayoutParams();
            // The size is fixed once per holder and bindPics reads it back instead of measuring;
            // if dpToPx returned 204 on a 1080px screen, the area would be 876 wide and 876 * 9 /
            // 16 = 492 high after integer division.
            imagesLayoutParams.width = metrics.widthPixels - DensityUtil.dpToPx(context, 68);
            imagesLayoutParams.height = imagesLayoutParams.width * 9 / 16;
            this.imagesLayout.setLayoutParams(imagesLayoutParams);

            this.likeButton.setOnClickListener(this);
            this.dislikeButton.setOnClickListener(this);
            this.contentUrlLayout.setOnClickListener(this);
            this.postManLayout.setOnClickListener(this);
            // Tiles have no case of their own in onClick; they are recognised there by having
            // imagesLayout as parent.
            for (int i = 0; i < imagesLayout.getChildCount(); ++i) {
                imagesLayout.getChildAt(i).setOnClickListener(this);
            }
        }

        /**
         * Every view is set on both branches of each check, so a reused holder never keeps values
         * from an earlier post.
         */
        public void bind(PostNews post) {
            this.post = post;
            PostInfo postInfo = this.post.getPostInfo();

            this.contentText.setText(postInfo.getContent());

            bindPics(postInfo);

            // The link box shows only for a non-null, non-empty URL; the label and thumbnail below
            // are set either way.
            if (postInfo.getUrl() != null && !postInfo.getUrl().isEmpty()) {
                this.contentUrlLayout.setVisibility(View.VISIBLE);
            } else {
                this.contentUrlLayout.setVisibility(View.GONE);
            }

            if (postInfo.getUrlContent() != null && !postInfo.getUrlContent().isEmpty()) {
                this.linkText.setText(postInfo.getUrlContent());
            } else {
                this.linkText.setText(context.getString(R.string.original_link));
            }

            if (postInfo.getUrlPic() != null && !postInfo.getUrlPic().isEmpty()) {
                // Loaded through Universal Image Loader with default display options.
                ImageLoader.getInstance().displayImage(postInfo.getUrlPic(), linkImage,
                        new DisplayImageOptions.Builder().build());
            } else {
                this.linkImage.setImageResource(R.drawable.default_url_pic);
            }

            // The creation value is divided by 1,000,000 before formatting, so
            // 1,500,000,000,000,000 becomes 1,500,000,000.
            this.timeText.setText(TimeUtil.formatTimeAgo(postInfo.getCreated() / 1000000L));

            this.repliesText.setText(String.valueOf(postInfo.getReply()));

            if (postInfo.isAnonymous()) {
                this.postManText.setText(context.getString(R.string.anonymous));
            } else {

                this.postManText.setText(this.post.getUserName());
            }

            // Selected state mirrors the user's own votes; onClick reads it to decide whether a
            // tap adds or withdraws a vote.
            this.likeButton.setSelected(this.post.isIUp());
            this.dislikeButton.setSelected(this.post.isIDown());
            // The score is up minus down, so 12 up and 3 down show "9"; setCurrentText changes it
            // without the slide animation updateVotes uses.
            this.votesSwitcher.setCurrentText(String.valueOf(postInfo.getUp() - postInfo.getDown()));
        }

        /**
         * Expects a non-null list and sizes and positions the first children of imagesLayout as
         * tiles, depending on how many pictures there are.
         */
        public void bindPics(PostInfo postInfo) {
            List<String> pics = postInfo.getPics();
            if (pics.size() > 0) {
                this.imagesLayout.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams parentLayoutParams = imagesLayout.getLayoutParams();
                // Uses the size fixed in the constructor, so the tiles are correct before the
                // first layout pass.
                int areaWidth = parentLayoutParams.width;
                int areaHeight = parentLayoutParams.height;

                // Gap left between neighbouring tiles.
                int pad = DensityUtil.dpToPx(context, 4);

                // One picture fills the whole area.
                if (pics.size() == 1) {
                    View image = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = areaWidth;
                    imageLayoutParams.height = areaHeight;
                    image.setLayoutParams(imageLayoutParams);
                } else if (pics.size() == 2) {
                    View image = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    // Two pictures sit side by side; with width 876 and pad 12 each tile is (876 -
                    // 12) / 2 = 432 wide, and the second starts at 876 - 432 = 444, leaving a 12
                    // pixel gap.
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = areaHeight;
                    imageLayoutParams.leftMargin = 0;
                    imageLayoutParams.topMargin = 0;
                    image.setLayoutParams(imageLayoutParams);

                    image = imagesLayout.getChildAt(1);
                    imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = areaHeight;
                    imageLayoutParams.leftMargin = areaWidth - imageLayoutParams.width;
                    imageLayoutParams.topMargin = 0;
                    image.setLayoutParams(imageLayoutParams);
                } else if (pics.size() == 3) {
                    View image = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = areaHeight;
                    imageLayoutParams.leftMargin = 0;
                    imageLayoutParams.topMargin = 0;
                    image.setLayoutParams(imageLayoutParams);

                    image = imagesLayout.getChildAt(1);
                    imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = (areaHeight - pad) / 2;
                    imageLayoutParams.leftMargin = areaWidth - imageLayoutParams.width;
                    imageLayoutParams.topMargin = 0;
                    image.setLayoutParams(imageLayoutParams);

                    image = imagesLayout.getChildAt(2);
                    imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = (areaHeight - pad) / 2;
                    imageLayoutParams.leftMargin = areaWidth - imageLayoutParams.width;
                    imageLayoutParams.topMargin = areaHeight - imageLayoutParams.height;
                    image.setLayoutParams(imageLayoutParams);
                } else if (pics.size() >= 4) {
                    View image = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = (areaHeight - pad) / 2;
                    imageLayoutParams.leftMargin = 0;
                    imageLayoutParams.topMargin = 0;
                    image.setLayoutParams(imageLayoutParams);

                    image = imagesLayout.getChildAt(1);
                    imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = (areaHeight - pad) / 2;
                    imageLayoutParams.leftMargin = areaWidth - imageLayoutParams.width;
                    imageLayoutParams.topMargin = 0;
                    image.setLayoutParams(imageLayoutParams);

                    image = imagesLayout.getChildAt(2);
                    imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = (areaHeight - pad) / 2;
                    imageLayoutParams.leftMargin = 0;
                    imageLayoutParams.topMargin = areaHeight - imageLayoutParams.height;
                    image.setLayoutParams(imageLayoutParams);

                    image = imagesLayout.getChildAt(3);
                    imageLayoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
                    imageLayoutParams.width = (areaWidth - pad) / 2;
                    imageLayoutParams.height = (areaHeight - pad) / 2;
                    imageLayoutParams.leftMargin = areaWidth - imageLayoutParams.width;
                    imageLayoutParams.topMargin = areaHeight - imageLayoutParams.height;
                    image.setLayoutParams(imageLayoutParams);
                }

                // Child i shows only when picture i exists, and the rest are hidden so a reused
                // holder loses tiles from an earlier post; each child must be a SimpleDraweeView
                // for the cast.
                for (int i = 0; i < imagesLayout.getChildCount(); ++i) {
                    SimpleDraweeView image = (SimpleDraweeView)imagesLayout.getChildAt(i);

                    if (i < pics.size()) {
                        image.setVisibility(View.VISIBLE);

                        // A Fresco controller with animation autoplay loads the picture from the
                        // URL built by ApiUrls.buildPicUrl.
                        image.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true))
                                .setUri(ApiUrls.buildPicUrl(pics.get(i)))
                                .build());

                    } else {
                        image.setVisibility(View.GONE);
                    }
                }

            } else {
                this.imagesLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Clears only text; pictures, link visibility and vote state are left for the next bind to
         * overwrite.
         */
        public void recycle() {
            this.contentText.setText("");
            this.linkText.setText("");
            this.timeText.setText("");
            this.repliesText.setText("0");
            this.postManText.setText("");
        }

        /**
         * Dispatches on the tapped view's id; picture tiles fall through to the default branch.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_img:
                    // Opens the viewer with the first picture's URL as "image_url".
                    Intent imageViewerIntent = new Intent(context, ImageViewerActivity.class);
                    imageViewerIntent.putExtra("image_url", ApiUrls.buildPicUrl(post.getPostInfo().getPics().get(0)));
                    context.startActivity(imageViewerIntent);
                    break;
                case R.id.content_url_layout:
                    Intent urlNewsActivity = new Intent(context, URLNewsActivity.class);
                    // Passes the post's raw URL as "url".
                    urlNewsActivity.putExtra("url", post.getPostInfo().getUrl());
                    context.startActivity(urlNewsActivity);
                    break;
                case R.id.post_man_layout:

                    break;
                // Passes the opposite of the current selected state, so tapping a selected button
                // withdraws the vote; without login only a toast appears.
                case R.id.like_btn:
                    if (Prefs.isLoggedIn(context)) {
                        voteUp(!this.likeButton.isSelected());
                    } else {
                        ToastUtil.show(context, R.string.not_login);
                    }
                    break;
                case R.id.dislike_btn:
                    if (Prefs.isLoggedIn(context)) {
                        voteDown(!this.dislikeButton.isSelected());
                    } else {
                        ToastUtil.show(context, R.string.not_login);
                    }
                    break;
                default:
                    // Sends the whole picture list and the tapped tile's index; the cast needs
                    // getPics to return an ArrayList.
                    if (v.getParent() == imagesLayout) {
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) post.getPostInfo().getPics());
                        intent.putExtra("start_page_idx", imagesLayout.indexOfChild(v));
                        context.startActivity(intent);
                    }
                    break;
            }
        }

        /**
         * Updates the post before any server reply: the like flag and up count change, and a
         * dislike on the same post is cleared. With 5 up, 2 down and a dislike set, liking gives 6
         * up and 1 down, so the score moves from 3 to 5.
         */
        private void voteUp(boolean isUp) {
            post.setIUp(isUp);

            PostInfo postInfo = post.getPostInfo();
            postInfo.setUp(postInfo.getUp() + (isUp ? 1 : -1));
            if (isUp && post.isIDown()) {
                post.setIDown(false);
                postInfo.setDown(postInfo.getDown() - 1);
            }

            // The new score slides in from the bottom when the like is added and from the top when
            // withdrawn.
            if (isUp) {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
            } else {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
            }

            // Runs before the request so the row shows the change at once.
            updateVotes();

            // The request carries up=true whenever the like button was tapped, both for adding and
            // for withdrawing.
            sendVote(true);

            // The listener maps 0 to 2 into a scale of 1, up to 1.4, back to 1 on the like button
            // over 800 ms.
            ValueAnimator upAnimator = ValueAnimator.ofFloat(0f, 2f);
            upAnimator.setDuration(800L);
            upAnimator.setInterpolator(new EaseOutElastic());
            upAnimator.addUpdateListener(new UpAnimationListener(this));
            upAnimator.start();
        }

        /**
         * Mirrors voteUp: changes the dislike flag and down count and clears a like on the same
         * post.
         */
        private void voteDown(boolean isDown) {
            post.setIDown(isDown);

            PostInfo postInfo = post.getPostInfo();
            postInfo.setDown(postInfo.getDown() + (isDown ? 1 : -1));
            if (isDown && post.isIUp()) {
                post.setIUp(false);
                postInfo.setUp(postInfo.getUp() - 1);
            }

            // Slide directions are the reverse of voteUp's, so a falling score enters from the
            // top.
            if (isDown) {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
            } else {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
            }

            updateVotes();

            // The request carries up=false whenever the dislike button was tapped, both for adding
            // and for withdrawing.
            sendVote(false);

            ValueAnimator downAnimator = ValueAnimator.ofFloat(0f, 2f);
            downAnimator.setDuration(800L);
            downAnimator.setInterpolator(new EaseOutElastic());
            downAnimator.addUpdateListener(new DownAnimationListener(this));
            downAnimator.start();
        }

        /**
         * setText plays the in and out animations that the vote methods set just before calling
         * this.
         */
        private void updateVotes() {
            PostInfo postInfo = post.getPostInfo();

            this.likeButton.setSelected(post.isIUp());
            this.dislikeButton.setSelected(post.isIDown());
            this.votesSwitcher.setText(String.valueOf(postInfo.getUp() - postInfo.getDown()));
        }

        /**
         * Builds the JSON body by string concatenation, with the post id quoted, up as a bare
         * boolean and coord as [longitude, latitude]; id "abc", longitude 1.5 and latitude 2.5
         * give {"postid":"abc","up":true,"coord":[1.5,2.5]}. Replies go to NewsVoteListener or
         * NewsVoteErrorListener with this holder.
         */
        private void sendVote(boolean up) {
            PostInfo info = post.getPostInfo();
            String url = ApiUrls.buildApiUrl("/v1/post/updown/");
            double longitude = Prefs.getLocationLongitude(context);
            double latitude = Prefs.getLocationLatitude(context);
            String params = "{\"postid\":\"" + post.getPostInfo().getId()
                    + "\",\"up\":" + up
                    + ",\"coord\":[" + longitude + "," + latitude + "]}";

            VolleyManager.addRequest(
                    new CookieStringRequest(Request.Method.POST, url, params,
                            new NewsVoteListener(NewsItemHolder.this),
                            new NewsVoteErrorListener(NewsItemHolder.this)));
        }
    }

    /**
     * Receives the root view of the tapped post row.
     */
    public interface OnItemClickListener {
        public void onClick(View view);
    }
}
