/*
 * Feeds a RecyclerView with post rows, followed by a single loading footer row while that footer
 * is switched on. The adapter owns the post list: setPosts, appendPosts and clearPosts change it
 * and send the matching range notifications, and setFooterVisible adds or removes the trailing
 * footer row. Each PostViewHolder binds a post's text, up to four images, a link preview and its
 * vote state. A vote tap changes the counts locally, animates the button and posts the vote to the
 * server, while taps on images and on the link open viewer activities. A tap on the row itself
 * goes to the OnPostClickListener set on the adapter.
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
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.PostInfo;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PostNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * View types returned by getItemViewType and handled in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * getPosts returns this same list object rather than a copy.
     */
    private List<PostNews> posts = new ArrayList<>();
    /**
     * When true, one extra row after the last post holds the footer.
     */
    private boolean footerVisible;
    private OnPostClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the two cases, but getItemViewType only returns these
        // two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.view_news_item, parent, false);
                // Only post rows report taps to the adapter; the footer row gets no listener here.
                view.setOnClickListener(this);
                holder = new PostViewHolder(view);
                break;
            }
            case VIEW_TYPE_FOOTER: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.view_footer, parent, false);
                holder = new LoadingViewHolder(view);
                break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders carry no data to bind; their spinner is driven by attach and detach.
        if (viewHolder instanceof PostViewHolder) {
            PostViewHolder holder = (PostViewHolder) viewHolder;
            holder.bindPost(posts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With 10 posts and the footer shown this gives 11 rows, and the footer is the last of
        // them.
        return posts.size() + (footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 posts and the footer on, position 10 is the footer, and every other position
        // maps to posts.get(position).
        if (footerVisible && position == getItemCount() - 1)
            return VIEW_TYPE_FOOTER;
        return VIEW_TYPE_NORMAL;
    }

    // starts the footer's spinner
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Tying the endless rotation to attachment means it turns only while the footer row is on
        // screen.
        if (holder instanceof LoadingViewHolder)
            ((LoadingViewHolder) holder).startSpinning();
    }

    // stops the footer's spinner
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadingViewHolder)
            ((LoadingViewHolder) holder).stopSpinning();
    }

    public List<PostNews> getPosts() {
        return posts;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * Does nothing when the state is unchanged. oldSize is taken before the flag flips, so it
     * counts the footer only if the footer was visible. With 10 posts it is 10 when showing and 11
     * when hiding, when the footer is row 10.
     */
    public void setFooterVisible(boolean visible) {
        if (footerVisible != visible) {
            int oldSize = getItemCount();
            footerVisible = visible;
            if (footerVisible)
                notifyItemInserted(oldSize);
            else
                notifyItemRemoved(oldSize - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set, or after it is set to null, are dropped.
        if (clickListener != null)
            clickListener.onClick(v);
    }

    public PostNews getPost(int position) {
        return posts.get(position);
    }

    /**
     * Needs at least one post, because on an empty list this reads index -1 and throws
     * IndexOutOfBoundsException.
     */
    public PostNews getLastPost() {
        return posts.get(posts.size() - 1);
    }

    public void setClickListener(OnPostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearPosts() {
        // The size is read before clearing so that the removal covers every old row; a visible
        // footer stays and moves up to row 0.
        int oldSize = posts.size();
        posts.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    /**
     * Replaces everything as one removal of all old rows followed by one insertion of all new
     * rows. With 5 old and 8 new posts it removes rows 0–4 and then inserts rows 0–7, and a
     * visible footer stays after them.
     */
    public void setPosts(List<PostNews> posts) {
        int oldSize = this.posts.size();
        this.posts.clear();
        notifyItemRangeRemoved(0, oldSize);
        this.posts.addAll(0, posts);
        notifyItemRangeInserted(0, posts.size());
    }

    public void appendPosts(List<PostNews> posts) {
        // New rows start at the old size, which is where a visible footer sat, so the footer is
        // pushed down. With 10 posts, appending 5 inserts rows 10–14 and moves the footer to row
        // 15.
        int oldSize = this.posts.size();
        this.posts.addAll(oldSize, posts);
        notifyItemRangeInserted(oldSize, posts.size());
    }

    /**
     * Receives the tapped row's root view, not a position or a post.
     */
    public interface OnPostClickListener {
        void onClick(View view);
    }

    /**
     * Binds one PostNews into a reused row and handles taps on the vote buttons, the link preview
     * and the image cells. likeButton and dislikeButton are package-visible so that the scale
     * listeners can reach them.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageButton likeButton;
        ImageButton dislikeButton;
        private Context context;
        private TextView contentText;
        private FrameLayout imagesLayout;
        private RelativeLayout contentUrlLayout;
        private ImageView linkImage;
        private TextView linkText;
        private TextView timeText;
        private TextView repliesText;
        private ImageView posterImage;
        private TextView posterText;
        private TextSwitcher votesSwitcher;

        /**
         * Null until bindPost runs; every branch of onClick reads it.
         */
        private PostNews post;

        public PostViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            contentText = (TextView) itemView.findViewById(R.id.content_txt);
            imagesLayout = (FrameLayout) itemView.findViewById(R.id.images_layout);
            // Both the images frame and the link block start hidden; bindPost shows each one only
            // when the post has matching data.
            imagesLayout.setVisibility(View.GONE);
            contentUrlLayout = (RelativeLayout) itemView.findViewById(R.id.content_url_layout);
            contentUrlLayout.setVisibility(View.GONE);
            linkImage = (ImageView) itemView.findViewById(R.id.link_img);
            linkText = (TextView) itemView.findViewById(R.id.link_txt);
            timeText = (TextView) itemView.findViewById(R.id.time_txt);
            repliesText = (TextView) itemView.findViewById(R.id.replies_txt);
            posterImage = (ImageView) itemView.findViewById(R.id.post_man_img);
            posterText = (TextView) itemView.findViewById(R.id.post_man_txt);
            likeButton = (ImageButton) itemView.findViewById(R.id.like_btn);
            dislikeButton = (ImageButton) itemView.findViewById(R.id.dislike_btn);
            votesSwitcher = (TextSwitcher) itemView.findViewById(R.id.votes_switcher);

            // The images frame is the screen width less 68 dp, with a 16:9 height that uses
            // integer division. On a 1080 px screen where 68 dp comes to 204 px, the frame is 876
            // px wide and 876 × 9 / 16 = 492 px high.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = imagesLayout.getLayoutParams();
            params.width = displayMetrics.widthPixels - DensityUtil.dpToPx(context, 68);
            params.height = params.width * 9 / 16;
            imagesLayout.setLayoutParams(params);

            likeButton.setOnClickListener(this);
            dislikeButton.setOnClickListener(this);
            contentUrlLayout.setOnClickListener(this);
            // Every child of the images frame reports taps to this holder, and the tapped view's
            // id picks the branch in onClick.
            for (int i = 0; i < imagesLayout.getChildCount(); i++)
                imagesLayout.getChildAt(i).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.like_btn:
                    // A selected button means the user already voted that way, so a second tap
                    // withdraws the vote.
                    setUpVote(!likeButton.isSelected());
                    break;
                case R.id.dislike_btn:
                    setDownVote(!dislikeButton.isSelected());
                    break;
                // A view with id content_img opens only the first picture, as a full URL built by
                // ApiUrls.
                case R.id.content_img: {
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    intent.putExtra("image_url", ApiUrls.buildPicUrl(post.getPostInfo().getPics().get(0)));
                    context.startActivity(intent);
                    break;
                }
                case R.id.content_url_layout: {
                    Intent intent = new Intent(context, URLNewsActivity.class);
                    intent.putExtra("url", post.getPostInfo().getUrl());
                    context.startActivity(intent);
                    break;
                }
                default: {
                    // An image cell inside the frame opens the viewer on the whole picture list,
                    // starting at the tapped cell's index; these are the raw getPics entries, not
                    // built URLs.
                    if (v.getParent() == imagesLayout) {
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        List<String> pics = post.getPostInfo().getPics();
                        intent.putStringArrayListExtra("images", (ArrayList) pics);
                        intent.putExtra("start_page_idx", imagesLayout.indexOfChild(v));
                        context.startActivity(intent);
                    }
                    break;
                }
            }
        }

        public void bindPost(PostNews post) {
            // Every field is set on every bind, whether the data is present or absent, because the
            // holder is reused and would otherwise keep the previous post's content.
            this.post = post;

            PostInfo postInfo = post.getPostInfo();
            contentText.setText(postInfo.getContent());
            bindImages(postInfo);

            if (postInfo.getUrl() != null && !postInfo.getUrl().isEmpty())
                contentUrlLayout.setVisibility(View.VISIBLE);
            else
                contentUrlLayout.setVisibility(View.GONE);

            // A fixed label stands in when the link has no text of its own.
            if (postInfo.getUrlContent() != null && !postInfo.getUrlContent().isEmpty())
                linkText.setText(postInfo.getUrlContent());
            else
                linkText.setText(context.getString(R.string.original_link));

            // A missing preview picture falls back to the bundled drawable, which also replaces
            // any image left over from a reused row.
            if (postInfo.getUrlPic() != null && !postInfo.getUrlPic().isEmpty()) {
                ImageLoader loader = ImageLoader.getInstance();
                loader.displayImage(postInfo.getUrlPic(), linkImage, new DisplayImageOptions.Builder().build());
            } else {
                linkImage.setImageResource(R.drawable.default_url_pic);
            }

            // The hot time is divided by 1,000,000 before it is formatted, so
            // 1,500,000,000,000,000 becomes 1,500,000,000.
            String timeAgo = TimeUtil.formatTimeAgo(postInfo.getHotTime() / 1000000L);
            timeText.setText(String.format(context.getString(R.string.time_for_listing), timeAgo));
            repliesText.setText(String.valueOf(postInfo.getReply()));
            // Topic posts show a fixed icon and label; every other source type shows the source
            // name.
            if (postInfo.getSourceType() == PostCategory.POST_CATEGORY_TOPIC) {
                posterImage.setImageResource(R.drawable.ic_topic);
                posterText.setText(context.getString(R.string.topic));
            } else {
                posterImage.setImageResource(R.drawable.ic_my_location);
                posterText.setText(postInfo.getSourceName());
            }
            likeButton.setSelected(this.post.isIUp());
            dislikeButton.setSelected(this.post.isIDown());
            // setCurrentText shows the score without animation, and only vote taps go through the
            // animated setText. A post with 12 ups and 3 downs shows 9.
            votesSwitcher.setCurrentText(String.valueOf(postInfo.getUp() - postInfo.getDown()));
        }

        /**
         * Sets each image cell's size and margins inside the fixed frame, then loads a picture
         * into each used cell and hides the rest. Every split uses half of the space left after a
         * 4 dp gap: if the gap is 12 px, a 876 × 492 frame gives (876 − 12) / 2 = 432 px cells,
         * with the right cell at leftMargin 444 and the bottom cell at topMargin 252. One picture
         * fills the frame, two sit side by side, three put one tall cell on the left and two
         * stacked cells on the right, and four or more form a 2×2 grid.
         */
        public void bindImages(PostInfo postInfo) {
            List<String> images = postInfo.getPics();
            // getPics must not be null, and every child of the frame must be a SimpleDraweeView
            // for the cast below.
            if (images.size() > 0) {
                imagesLayout.setVisibility(View.VISIBLE);

                // These are the sizes the constructor set, so each bind lays the cells out within
                // the same frame.
                ViewGroup.LayoutParams params = imagesLayout.getLayoutParams();
                int parentWidth = params.width;
                int parentHeight = params.height;
                int offset = DensityUtil.dpToPx(context, 4);

                if (images.size() == 1) {
                    View view = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = parentWidth;
                    viewParams.height = parentHeight;
                    view.setLayoutParams(viewParams);
                } else if (images.size() == 2) {
                    View view = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = parentHeight;
                    viewParams.leftMargin = 0;
                    viewParams.topMargin = 0;
                    view.setLayoutParams(viewParams);
                    view = imagesLayout.getChildAt(1);
                    viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = parentHeight;
                    // Placing the right cell at the frame width minus its own width leaves exactly
                    // the gap between the two cells, including any odd pixel that the halving
                    // drops.
                    viewParams.leftMargin = parentWidth - viewParams.width;
                    viewParams.topMargin = 0;
                    view.setLayoutParams(viewParams);
                } else if (images.size() == 3) {
                    View view = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = parentHeight;
                    viewParams.leftMargin = 0;
                    viewParams.topMargin = 0;
                    view.setLayoutParams(viewParams);
                    view = imagesLayout.getChildAt(1);
                    viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = (parentHeight - offset) / 2;
                    viewParams.leftMargin = parentWidth - viewParams.width;
                    viewParams.topMargin = 0;
                    view.setLayoutParams(viewParams);
                    view = imagesLayout.getChildAt(2);
                    viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = (parentHeight - offset) / 2;
                    viewParams.leftMargin = parentWidth - viewParams.width;
                    viewParams.topMargin = parentHeight - viewParams.height;
                    view.setLayoutParams(viewParams);
                } else if (images.size() >= 4) {
                    View view = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = (parentHeight - offset) / 2;
                    viewParams.leftMargin = 0;
                    viewParams.topMargin = 0;
                    view.setLayoutParams(viewParams);
                    view = imagesLayout.getChildAt(1);
                    viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = (parentHeight - offset) / 2;
                    viewParams.leftMargin = parentWidth - viewParams.width;
                    viewParams.topMargin = 0;
                    view.setLayoutParams(viewParams);
                    view = imagesLayout.getChildAt(2);
                    viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = (parentHeight - offset) / 2;
                    viewParams.leftMargin = 0;
                    viewParams.topMargin = parentHeight - viewParams.height;
                    view.setLayoutParams(viewParams);
                    view = imagesLayout.getChildAt(3);
                    viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    viewParams.width = (parentWidth - offset) / 2;
                    viewParams.height = (parentHeight - offset) / 2;
                    viewParams.leftMargin = parentWidth - viewParams.width;
                    viewParams.topMargin = parentHeight - viewParams.height;
                    view.setLayoutParams(viewParams);
                }

                // A cell is shown only if a picture exists for its index, so pictures beyond the
                // child count get no cell.
                for (int i = 0; i < imagesLayout.getChildCount(); i++) {
                    SimpleDraweeView imageView = (SimpleDraweeView) imagesLayout.getChildAt(i);
                    if (i < images.size()) {
                        imageView.setVisibility(View.VISIBLE);
                        PipelineDraweeControllerBuilder builder =
                                (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
                        imageView.setController(builder.setUri(ApiUrls.buildPicUrl(images.get(i))).build());
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                imagesLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Changes the local model first, then the screen, then sends the request and starts the
         * animation, so the UI never waits on the network. With 5 ups and 2 downs and an existing
         * dislike, liking gives 6 ups and 1 down, and the score goes from 3 to 5.
         */
        private void setUpVote(boolean upVote) {
            post.setIUp(upVote);
            PostInfo postInfo = post.getPostInfo();

            // update number of like
            postInfo.setUp(postInfo.getUp() + (upVote ? 1 : -1));

            if (upVote && post.isIDown()) {
                post.setIDown(false);
                postInfo.setDown(postInfo.getDown() - 1);
            }

            // The slide pair is chosen by whether this tap raises or lowers the score.
            if (upVote) {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
            } else {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
            }

            refreshVotes();

            // The request says which button was tapped, with up set to true, and does not say
            // whether the vote was added or withdrawn.
            sendVote(true);

            // Runs from 0 to 2 over 800 ms through the EaseOutElastic interpolator, and
            // LikeScaleListener turns each value into the like button's scale.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 2);
            animator.setDuration(800);
            animator.setInterpolator(new EaseOutElastic());
            animator.addUpdateListener(new LikeScaleListener(this));
            animator.start();
        }

        /**
         * Mirrors setUpVote with the roles swapped: disliking clears any like and takes one from
         * the up count, and the request goes out with up set to false.
         */
        private void setDownVote(boolean downVote) {
            post.setIDown(downVote);
            PostInfo postInfo = post.getPostInfo();

            // update number of dislike
            postInfo.setDown(postInfo.getDown() + (downVote ? 1 : -1));

            if (downVote && post.isIUp()) {
                post.setIUp(false);
                postInfo.setUp(postInfo.getUp() - 1);
            }

            // A new dislike lowers the score and a withdrawn one raises it, so the slide pair is
            // the reverse of the one in setUpVote.
            if (downVote) {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
            } else {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
            }

            refreshVotes();

            sendVote(false);

            ValueAnimator animator = ValueAnimator.ofFloat(0, 2);
            animator.setDuration(800);
            animator.setInterpolator(new EaseOutElastic());
            animator.addUpdateListener(new DislikeScaleListener(this));
            animator.start();
        }

        /**
         * Reads both button states and the score back from the model after a change; setText here
         * plays the slide animations chosen just before.
         */
        private void refreshVotes() {
            PostInfo postInfo = post.getPostInfo();
            likeButton.setSelected(post.isIUp());
            dislikeButton.setSelected(post.isIDown());
            votesSwitcher.setText(String.valueOf(postInfo.getUp() - postInfo.getDown()));
        }

        /**
         * Builds the JSON body by joining strings: the post id in quotes, up as a bare boolean and
         * coord as [longitude, latitude] from saved preferences. For post 42 liked at longitude
         * 10.5 and latitude 20.25 it gives {"postid":"42","up":true,"coord":[10.5,20.25]}. The
         * request is queued through VolleyManager, and its callbacks keep a reference to this
         * holder.
         */
        private void sendVote(boolean upVote) {
            PostInfo postInfo = post.getPostInfo();
            String url = ApiUrls.buildApiUrl("/v1/post/updown/");
            double lng = Prefs.getLocationLongitude(context);
            double lat = Prefs.getLocationLatitude(context);
            String requestBody = "{\"postid\":\"" + post.getPostInfo().getId() + "\",\"up\":" + upVote
                    + ",\"coord\":[" + lng + "," + lat + "]}";
            CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST, url, requestBody,
                    new VoteResponseListener(this), new VoteErrorListener(this));
            VolleyManager.addRequest(stringRequest);
        }
    }
}
