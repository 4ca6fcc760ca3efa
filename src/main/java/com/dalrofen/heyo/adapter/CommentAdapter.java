/*
 * Shows one post and its comment thread in a RecyclerView. Row 0 is the post header, the comments
 * follow, and a loading footer can be appended as the last row. The adapter inflates and binds two
 * holders: PostHeaderHolder draws the post, its image grid, its vote bar, its sort tabs and its
 * sharing. CommentHolder draws one comment and any comment it quotes. Both holders share the
 * adapter's anonymous-name slots, category type and PostNews. setPostNews must have stored a post
 * before any comment row binds or any anonymous name is requested. A vote first changes the local
 * model and views, then sends a POST through VolleyManager.
 */
package com.dalrofen.heyo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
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
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.ImageViewerActivity;
import com.dalrofen.heyo.activity.URLNewsActivity;
import com.dalrofen.heyo.activity.UserInfoActivity;
import com.dalrofen.heyo.interpolator.EaseOutElastic;
import com.dalrofen.heyo.model.AnonymousNames;
import com.dalrofen.heyo.model.CommentInfo;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.PostInfo;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.PostPermission;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.TimeUtil;
import com.dalrofen.heyo.util.ToastUtil;
import com.dalrofen.heyo.widget.SlidingTabLayout;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	/**
	 * Called for taps on a whole comment row; before the call the adapter stores the tapped view
	 * so getClickedView can return it later.
	 */
	public interface OnItemClickListener {
		public void onClick(View view);
	}

	/**
	 * Handed to a PostHeaderHolder only when that holder is created, so a listener set after the
	 * header row exists does not reach it.
	 */
	public interface OnSortChangeListener {
		public void onSortChange(int sort);
	}

	/**
	 * View types returned by getItemViewType and switched on in onCreateViewHolder and
	 * onBindViewHolder.
	 */
	private static final int TYPE_COMMENT_ITEM = 0;
	private static final int TYPE_POST_HEADER = 1;
	private static final int TYPE_LOADING_FOOTER = 2;

	/**
	 * Replaced only through setPostNews. Comment binding and the first anonymous-name lookup
	 * dereference it without a null check.
	 */
	private PostNews postNews;
	private List<CommentInfo> comments;

	private OnItemClickListener clickListener;
	private OnSortChangeListener sortListener;
	private View clickedView;
	/**
	 * Controls the trailing loading row. When true, getItemCount adds one and the last position
	 * becomes TYPE_LOADING_FOOTER; the post header at position 0 is there either way.
	 */
	private boolean headerShown;

	/**
	 * Read by both holders when they open UserInfoActivity, to choose the "category_type" extra.
	 */
	private int categoryType;

	private AnonymousNames anonymousNames;
	/**
	 * Maps an owner id to the slot it was first given, so the same id keeps the same anonymous
	 * name and icon throughout the thread.
	 */
	private Map<String, Integer> nameIndices;
	/**
	 * The slot of the first owner; getAnonymousName measures how many full rounds of 120 names
	 * have been used relative to it.
	 */
	private int nameBase;
	/**
	 * The most recently handed-out slot; each new owner gets the next value.
	 */
	private int nameCounter;

	public CommentAdapter() {
		comments = new ArrayList<>();
		nameIndices = new HashMap<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view;
		switch (viewType) {
		case TYPE_COMMENT_ITEM:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment_item, parent, false);
			// Only comment rows route their root click through the adapter's onClick; header and
			// footer rows do not.
			view.setOnClickListener(this);
			holder = new CommentHolder(view);
			break;
		case TYPE_POST_HEADER:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_replies_header, parent, false);
			holder = new PostHeaderHolder(view);
			// The header receives the sort listener here, at creation only; it is not passed again
			// at bind time.
			if (sortListener != null) {
				((PostHeaderHolder) holder).setSortListener(sortListener);
			}
			break;
		case TYPE_LOADING_FOOTER:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_replies_footer, parent, false);
			holder = new LoadingViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Comment rows start at position 1, so position p shows comments.get(p - 1). The holder is
		// given the adapter, the post, the post author id and the post's anonymous flag before
		// bindComment, because bindComment reads them.
		if (holder.getItemViewType() == TYPE_COMMENT_ITEM) {
			((CommentHolder) holder).setAdapter(this);
			((CommentHolder) holder).setPostNews(postNews);
			((CommentHolder) holder).setPostAuthorId(postNews.getPostInfo().getUserId());
			((CommentHolder) holder).setViewerIsPoster(postNews.getPostInfo().isAnonymous());
			((CommentHolder) holder).bindComment(comments.get(position - 1));
		} else if (holder.getItemViewType() == TYPE_POST_HEADER) {
			// Without a post the header keeps whatever its layout shows; nothing is cleared.
			if (postNews != null) {
				((PostHeaderHolder) holder).setAdapter(this);
				((PostHeaderHolder) holder).bindPost(postNews);
			}
		}
	}

	@Override
	public int getItemCount() {
		// One header row, then the comments, then one footer if the flag is set. Example: 3
		// comments with the flag on give 5 rows: header 0, comments 1–3 and footer 4.
		return 1 + comments.size() + (headerShown ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (headerShown) {
			// The footer test runs before the position 0 test. With zero comments and the flag on,
			// the count is 2, so position 1 is the footer and position 0 stays the header.
			if (position == getItemCount() - 1) {
				return TYPE_LOADING_FOOTER;
			} else if (position == 0) {
				return TYPE_POST_HEADER;
			} else {
				return TYPE_COMMENT_ITEM;
			}
		} else if (position == 0) {
			return TYPE_POST_HEADER;
		} else {
			return TYPE_COMMENT_ITEM;
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// The footer spins only while it is attached to the window and stops again in
		// onViewDetachedFromWindow, so an off-screen footer does not keep animating.
		if (holder instanceof LoadingViewHolder) {
			((LoadingViewHolder) holder).startSpinning();
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder instanceof LoadingViewHolder) {
			((LoadingViewHolder) holder).stopSpinning();
		}
	}

	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			// The view is stored before the listener runs, so the listener can already read it
			// through getClickedView.
			clickedView = view;
			clickListener.onClick(view);
		}
	}

	public PostNews getPostNews() {
		return postNews;
	}

	public List<CommentInfo> getComments() {
		// Returns the live list, not a copy; a caller that changes it must also send the matching
		// notify call.
		return comments;
	}

	public boolean isHeaderShown() {
		return headerShown;
	}

	public void setHeaderShown(boolean shown) {
		if (headerShown != shown) {
			// The count is read before the flag flips. It therefore excludes the footer when
			// showing and includes it when hiding. Example: 3 comments give 4 when showing and 5
			// when hiding; the footer is row 4 either way.
			int itemCount = getItemCount();
			headerShown = shown;
			if (headerShown) {
				notifyItemInserted(itemCount);
			} else {
				notifyItemRemoved(itemCount - 1);
			}
		}
	}

	public void setAnonymousNames(AnonymousNames names) {
		anonymousNames = names;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	public void setOnSortChangeListener(OnSortChangeListener listener) {
		sortListener = listener;
	}

	public View getClickedView() {
		return clickedView;
	}

	/**
	 * pos is an adapter position, so the list index is pos - 1. Position 0 is the header and is
	 * ignored.
	 */
	public void removeComment(int pos) {
		if (pos >= 1) {
			comments.remove(pos - 1);
			notifyItemRemoved(pos);
		}
	}

	/**
	 * Slots are handed out the first time an owner is asked for, in call order, and not in comment
	 * order. Binding order and reference lookups therefore decide which owner gets which slot. The
	 * first call reads postNews, so setPostNews must have stored a post beforehand.
	 */
	public int getSlotIndex(String owner) {
		if (nameIndices.containsKey(owner)) {
			return nameIndices.get(owner);
		} else {
			// the first slot is seeded by the post's creation time, later owners take the following slots
			if (nameIndices.size() == 0) {
				long postCreated = postNews.getPostInfo().getCreated();
				// java.util.Random with a fixed seed always yields the same sequence, so one post
				// always starts at the same slot in the range 0–119. A later post gets a different
				// start only if its creation time differs.
				nameCounter = new Random(postCreated).nextInt(120);
				nameBase = nameCounter;
			} else {
				// Slots keep growing past 119; wrapping is done by the callers with % 120.
				nameCounter++;
			}
			nameIndices.put(owner, nameCounter);
			return nameCounter;
		}
	}

	public String getAnonymousName(String owner) {
		int index = getSlotIndex(owner);
		// 120 names in groups of 20; a number is appended once all names are used
		int loopCount = (index - nameBase) / 120;
		// Example: nameBase 100 and the 121st owner give slot 220. loopCount is (220 - 100) / 120
		// = 1 and index is 100, so the name is entry 0 of group 5 with "1" appended.
		index %= 120;
		List<List<String>> nameRings = anonymousNames.getNames();
		// Requires the list set by setAnonymousNames to hold at least 6 groups of 20. If the names
		// were never set, this line throws.
		String name = nameRings.get(index / 20).get(index % 20);
		if (loopCount > 0) {
			name += loopCount;
		}
		return name;
	}

	public String getAnonymousIconName(String owner) {
		int index = getSlotIndex(owner);
		// The icon only wraps modulo 120 and gets no suffix, so after 120 owners two owners can
		// share an icon while their names still differ.
		index %= 120;
		return "anonymous_icon_" + index + ".png";
	}

	public void setPostNews(PostNews postNews) {
		// A null post or one with an empty id is ignored, and the previous post stays. No notify
		// call is made, so visible rows update only when they are bound again.
		if (postNews != null && postNews.getPostInfo().getId().length() > 0) {
			this.postNews = postNews;
		}
	}

	public int getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}

	public void setComments(List<CommentInfo> comments) {
		// The old size is taken before clearing, so the removal notice covers exactly the rows
		// that were there. The new rows are then announced starting at adapter position 1, just
		// below the header. The argument must not be null, because addAll would throw.
		int itemCount = this.comments.size();
		this.comments.clear();
		notifyItemRangeRemoved(1, itemCount);
		this.comments.addAll(0, comments);
		notifyItemRangeInserted(1, comments.size());
	}

	public void addComments(List<CommentInfo> comments) {
		if (comments != null && comments.size() > 0) {
			int itemCount = this.comments.size();
			this.comments.addAll(itemCount, comments);
			// Appended comments start at adapter position size + 1, right after the last existing
			// comment. Example: 10 comments plus 5 new ones gives an insert notice for positions
			// 11–15. A null or empty list does nothing.
			notifyItemRangeInserted(itemCount + 1, comments.size());
		}
	}

	/**
	 * Binds the post shown at row 0. Its click handler covers the profile, share, vote, link and
	 * image actions, and it keeps its own reference to the PostNews, which voting changes in
	 * place.
	 */
	public static class PostHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		PostNews postNews;
		Context context;
		private CommentAdapter adapter;
		private ImageView avatarView;
		private TextView nicknameView;
		private TextView identityView;
		private TextView postTimeView;
		private ImageButton shareButton;
		private TextView contentView;
		ImageButton likeButton;
		ImageButton dislikeButton;
		private TextSwitcher votesSwitcher;

		private View likeLine;
		private View dislikeLine;
		private TextView likeNumView;
		private TextView dislikeNumView;

		private FrameLayout imagesLayout;
		private TextView repliesNumView;

		private RelativeLayout urlLayout;
		private ImageView linkImageView;
		private TextView linkTextView;

		private SlidingTabLayout sortTabLayout;
		String[] sortTabTitles;

		OnSortChangeListener sortListener;

		private UMSocialService shareService;

		public PostHeaderHolder(View view) {
			super(view);
			// RecyclerView will not reuse this holder for another position, so the click listeners
			// and sizes set here stay with this one post view.
			setIsRecyclable(false);
			context = view.getContext();

			avatarView = (ImageView) view.findViewById(R.id.avatar_img);
			nicknameView = (TextView) view.findViewById(R.id.nickname_txt);
			identityView = (TextView) view.findViewById(R.id.identity_txt);
			postTimeView = (TextView) view.findViewById(R.id.post_time_txt);
			shareButton = (ImageButton) view.findViewById(R.id.share_btn);
			contentView = (TextView) view.findViewById(R.id.content_txt);

			imagesLayout = (FrameLayout) view.findViewById(R.id.images_layout);

			urlLayout = (RelativeLayout) view.findViewById(R.id.content_url_layout);
			linkImageView = (ImageView) view.findViewById(R.id.link_img);
			linkTextView = (TextView) view.findViewById(R.id.link_txt);

			likeButton = (ImageButton) view.findViewById(R.id.like_btn);
			dislikeButton = (ImageButton) view.findViewById(R.id.dislike_btn);
			votesSwitcher = (TextSwitcher) view.findViewById(R.id.votes_switcher);

			likeLine = view.findViewById(R.id.like_line);
			dislikeLine = view.findViewById(R.id.dislike_line);
			likeNumView = (TextView) view.findViewById(R.id.like_num_txt);
			dislikeNumView = (TextView) view.findViewById(R.id.dislike_num_txt);

			repliesNumView = (TextView) view.findViewById(R.id.replies_num_txt);

			sortTabLayout = (SlidingTabLayout) view.findViewById(R.id.sort_tab_layout);

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			ViewGroup.LayoutParams params = imagesLayout.getLayoutParams();
			// The image area is the screen width minus dpToPx(56), with 16:9 height. Example: a
			// 1080 px screen where that margin is 168 px gives 912 × 513.
			params.width = dm.widthPixels - DensityUtil.dpToPx(context, 7 * 8);
			params.height = params.width * 9 / 16;   // 16:9
			imagesLayout.setLayoutParams(params);

			avatarView.setOnClickListener(this);
			nicknameView.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			likeButton.setOnClickListener(this);
			dislikeButton.setOnClickListener(this);
			urlLayout.setOnClickListener(this);

			// Each child of the image area shares this handler; onClick tells them apart in its
			// default branch by checking their parent.
			for (int i = 0; i < imagesLayout.getChildCount(); i++) {
				imagesLayout.getChildAt(i).setOnClickListener(this);
			}

			// The tab titles are loaded before the tab adapter is built, and that adapter receives
			// this holder.
			sortTabTitles = context.getResources().getStringArray(R.array.reply_sort_tab_titles);
			this.sortTabLayout.setDistributeEvenly(false);
			this.sortTabLayout.setAdapter(new RepliesSortTabAdapter(this));
			this.sortTabLayout.setOnTabChangeListener(new RepliesSortTabListener(this));
		}

		@Override
		public void onClick(View view) {
			// empty content marks a deleted post
			if (postNews.getPostInfo().getContent().isEmpty()) {
				return;
			}
			// The deleted-post check above runs first, so none of these actions, share included,
			// work on a deleted post.
			switch (view.getId()) {
			case R.id.avatar_img:
			case R.id.nickname_txt:
				// Profiles and votes need a login. The link and image actions below do not check
				// it.
				if (!Prefs.isLoggedIn(context)) {
					ToastUtil.show(context, R.string.not_login);
					return;
				}
				// Anonymous posts do nothing when the avatar or nickname is tapped.
				if (!postNews.getPostInfo().isAnonymous()) {
					Context context = itemView.getContext();
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("user_id", postNews.getPostInfo().getUserId());
					// Opened from the world list, the world category is passed; otherwise the post's
					// own source type is passed.
					if (adapter.getCategoryType() == PostCategory.POST_CATEGORY_WORLD) {
						intent.putExtra("category_type", PostCategory.POST_CATEGORY_WORLD);
					} else {
						intent.putExtra("category_type", postNews.getPostInfo().getSourceType());
					}
					intent.putExtra("category_id", postNews.getPostInfo().getSourceId());
					context.startActivity(intent);
				}
				break;
			case R.id.share_btn:
				showShareMenu();
				break;
			case R.id.like_btn:
				if (!Prefs.isLoggedIn(context)) {
					ToastUtil.show(context, R.string.not_login);
					return;
				}
				// The vote goes through only when PostPermission.canEditPost returns true. The new
				// state is the opposite of the button's current selection.
				if (PostPermission.canEditPost(context, postNews, true)) {
					setUpVote(!likeButton.isSelected());
				}
				break;
			case R.id.dislike_btn:
				if (!Prefs.isLoggedIn(context)) {
					ToastUtil.show(context, R.string.not_login);
					return;
				}
				if (PostPermission.canEditPost(context, postNews, true)) {
					setDownVote(!dislikeButton.isSelected());
				}
				break;
			case R.id.content_url_layout:
				Intent intent = new Intent(context, URLNewsActivity.class);
				intent.putExtra("url", postNews.getPostInfo().getUrl());
				context.startActivity(intent);
				break;
			default:
				// Any image child opens the viewer at its own index within the image area, with
				// the full picture list.
				if (view.getParent() == imagesLayout) {
					intent = new Intent(context, ImageViewerActivity.class);
					intent.putStringArrayListExtra("images", (ArrayList<String>) postNews.getPostInfo().getPics());
					intent.putExtra("start_page_idx", imagesLayout.indexOfChild(view));
					context.startActivity(intent);
				}
			}
		}

		public void setAdapter(CommentAdapter adapter) {
			this.adapter = adapter;
		}

		public void setSortListener(OnSortChangeListener listener) {
			sortListener = listener;
		}

		/**
		 * Called by the adapter only when a post is set. It relies on setAdapter having run
		 * already, because anonymous names and the icon come from the adapter's slots.
		 */
		public void bindPost(PostNews post) {
			postNews = post;
			PostInfo postInfo = post.getPostInfo();
			if (postInfo.isAnonymous()) {
				// For anonymous posts the avatar and nickname come from the post author's slot.
				// This is the same slot that comment rows by that author use, so the header and
				// those comments match.
				ImageLoader.getInstance().displayImage(ApiUrls.buildPicUrl(adapter.getAnonymousIconName(postInfo.getUserId())), avatarView);
				nicknameView.setText(adapter.getAnonymousName(postInfo.getUserId()));
				identityView.setVisibility(View.VISIBLE);
			} else {
				if (post.getUserPic().isEmpty()) {
					avatarView.setImageResource(R.drawable.default_avatar);
				} else {
					ImageLoader.getInstance().displayImage(ApiUrls.buildPicUrl(post.getUserPic()), avatarView);
				}
				nicknameView.setText(post.getUserName());
				identityView.setVisibility(View.GONE);
			}
			postTimeView.setText(TimeUtil.formatTimeAgo(postInfo.getCreated() / 1000000));
			// Empty content is treated as a deleted post. The placeholder text is shown, and the
			// author and time views are hidden.
			if (!postInfo.getContent().isEmpty()) {
				contentView.setText(postInfo.getContent());
				avatarView.setVisibility(View.VISIBLE);
				nicknameView.setVisibility(View.VISIBLE);
				postTimeView.setVisibility(View.VISIBLE);
			} else {
				// post is deleted
				contentView.setText(context.getString(R.string.this_post_has_been_deleted));
				avatarView.setVisibility(View.GONE);
				nicknameView.setVisibility(View.GONE);
				postTimeView.setVisibility(View.GONE);
			}
			bindPics(postInfo);
			// A null or empty URL hides the link block. The link text and picture below fall back
			// to the string resource and the default drawable when their fields are null or empty.
			if (postInfo.getUrl() != null && !postInfo.getUrl().isEmpty()) {
				urlLayout.setVisibility(View.VISIBLE);
			} else {
				urlLayout.setVisibility(View.GONE);
			}
			if (postInfo.getUrlContent() != null && !postInfo.getUrlContent().isEmpty()) {
				linkTextView.setText(postInfo.getUrlContent());
			} else {
				linkTextView.setText(context.getString(R.string.original_link));
			}
			if (postInfo.getUrlPic() != null && !postInfo.getUrlPic().isEmpty()) {
				ImageLoader.getInstance().displayImage(postInfo.getUrlPic(), linkImageView, new DisplayImageOptions.Builder().build());
			} else {
				linkImageView.setImageResource(R.drawable.default_url_pic);
			}
			// setCurrentText changes the number without the switcher's animations, so binding does
			// not animate; refreshVotes uses setText instead.
			likeButton.setSelected(post.isIUp());
			dislikeButton.setSelected(post.isIDown());
			votesSwitcher.setCurrentText(String.valueOf(postInfo.getUp() - postInfo.getDown()));
			// The vote bar's full length is the screen width minus dpToPx(24), split between the
			// like and dislike lines.
			int lineMaxLength = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context,
					3 * 8);
			ViewGroup.LayoutParams likeLineParams = likeLine.getLayoutParams();
			ViewGroup.LayoutParams dislikeLineParams = dislikeLine.getLayoutParams();
			// Equal counts, zero to zero included, split the bar in half and avoid dividing by
			// zero. Example: 3 up and 1 down on a 1000 px bar give 750 px and 250 px.
			if (postInfo.getUp() == postInfo.getDown()) {
				likeLineParams.width = lineMaxLength / 2;
				dislikeLineParams.width = lineMaxLength / 2;
			} else {
				float upRatio = postInfo.getUp()
						/ (float) (postInfo.getUp() + postInfo.getDown());
				likeLineParams.width = (int) (lineMaxLength * upRatio);
				dislikeLineParams.width = (int) (lineMaxLength * (1.0f - upRatio));
			}
			likeLine.setLayoutParams(likeLineParams);
			dislikeLine.setLayoutParams(dislikeLineParams);
			likeNumView.setText(String.valueOf(postInfo.getUp()));
			dislikeNumView.setText(String.valueOf(postInfo.getDown()));
			String repliesNumText = context.getString(R.string.replies_number);
			repliesNumView.setText(String.format(repliesNumText, postInfo.getReply()));

			// Share settings are rebuilt from the post's id and content on each bind.
			// showShareMenu uses the service created there.
			setupShare();
		}

		/**
		 * Lays out up to four image children inside the fixed 16:9 area, then shows one child per
		 * picture and hides the rest.
		 */
		public void bindPics(PostInfo postInfo) {
			List<String> pics = postInfo.getPics();
			if (pics.size() > 0) {
				imagesLayout.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams params;
				int layoutWidth = imagesLayout.getLayoutParams().width;
				int layoutHeight = imagesLayout.getLayoutParams().height;
				int padding = DensityUtil.dpToPx(context, 4);

				// Layouts: one picture fills the area. Two sit side by side. Three put a
				// full-height image on the left and two stacked on the right. Four or more form a
				// 2×2 grid, and only the first four children are positioned.
				if (pics.size() == 1) {
					View view = imagesLayout.getChildAt(0);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = layoutWidth;
					params.height = layoutHeight;
					view.setLayoutParams(params);
				} else if (pics.size() == 2) {
					View view = imagesLayout.getChildAt(0);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = layoutHeight;
					params.leftMargin = 0;
					params.topMargin = 0;
					view.setLayoutParams(params);
					view = imagesLayout.getChildAt(1);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = layoutHeight;
					// Right-hand images are pushed against the right edge, which leaves a
					// padding-wide gap. Example: width 912 and padding 12 give halves of 450, with
					// a right image at leftMargin 462.
					params.leftMargin = layoutWidth - params.width;
					params.topMargin = 0;
					view.setLayoutParams(params);
				} else if (pics.size() == 3) {
					View view = imagesLayout.getChildAt(0);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = layoutHeight;
					params.leftMargin = 0;
					params.topMargin = 0;
					view.setLayoutParams(params);
					view = imagesLayout.getChildAt(1);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = (layoutHeight - padding) / 2;
					params.leftMargin = layoutWidth - params.width;
					params.topMargin = 0;
					view.setLayoutParams(params);
					view = imagesLayout.getChildAt(2);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = (layoutHeight - padding) / 2;
					params.leftMargin = layoutWidth - params.width;
					params.topMargin = layoutHeight - params.height;
					view.setLayoutParams(params);
				} else if (pics.size() >= 4) {
					View view = imagesLayout.getChildAt(0);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = (layoutHeight - padding) / 2;
					params.leftMargin = 0;
					params.topMargin = 0;
					view.setLayoutParams(params);
					view = imagesLayout.getChildAt(1);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = (layoutHeight - padding) / 2;
					params.leftMargin = layoutWidth - params.width;
					params.topMargin = 0;
					view.setLayoutParams(params);
					view = imagesLayout.getChildAt(2);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = (layoutHeight - padding) / 2;
					params.leftMargin = 0;
					params.topMargin = layoutHeight - params.height;
					view.setLayoutParams(params);
					view = imagesLayout.getChildAt(3);
					params = (FrameLayout.LayoutParams) view.getLayoutParams();
					params.width = (layoutWidth - padding) / 2;
					params.height = (layoutHeight - padding) / 2;
					params.leftMargin = layoutWidth - params.width;
					params.topMargin = layoutHeight - params.height;
					view.setLayoutParams(params);
				}
				// The loop casts each child to SimpleDraweeView, so the image area must contain
				// only that view type.
				for (int i = 0; i < imagesLayout.getChildCount(); i++) {
					SimpleDraweeView draweeView = (SimpleDraweeView) imagesLayout.getChildAt(i);
					if (i < pics.size()) {
						draweeView.setVisibility(View.VISIBLE);
						// Each visible child gets a new controller for its picture URL, with
						// animated images set to play automatically.
						draweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true))
								.setUri(ApiUrls.buildPicUrl(pics.get(i))).build());
					} else {
						draweeView.setVisibility(View.GONE);
					}
				}
			} else {
				imagesLayout.setVisibility(View.GONE);
			}
		}

		/**
		 * Creates the share service and its per-target content from the current post's id and
		 * content. showShareMenu needs this to have run, which bindPost ensures. The context is
		 * cast to Activity, so the holder must live inside an Activity.
		 */
		private void setupShare() {
			final Context context = itemView.getContext();
			shareService = com.umeng.socialize.controller.a_2.a("com.umeng.share");
			// 设置微信
			String appId = "YOUR_WEIXIN_APP_ID";
			String appSecret = "";
			// 添加微信平台
			com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(context, appId,
					appSecret);
			wxHandler.h();
			// 支持微信朋友圈
			com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(context, appId,
					appSecret);
			wxCircleHandler.b(true);
			wxCircleHandler.h();
			// 添加QQ、QZone平台
			String tencentId = "YOUR_QQ_APP_ID";
			String tencentKey = "";
			com.umeng.socialize.sso.j qqSsoHandler = new com.umeng.socialize.sso.j((Activity) context, tencentId,
					tencentKey);
			qqSsoHandler.h();
			com.umeng.socialize.sso.a_2 qZoneSsoHandler = new com.umeng.socialize.sso.a_2((Activity) context,
					tencentId, tencentKey);
			qZoneSsoHandler.h();
			// 添加新浪微博
			shareService.a().a(new com.umeng.socialize.sso.h());
			shareService.a().a(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
					com.umeng.socialize.bean.SHARE_MEDIA.QQ, com.umeng.socialize.bean.SHARE_MEDIA.QZONE, com.umeng.socialize.bean.SHARE_MEDIA.SINA);
			shareService.a().c(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
					com.umeng.socialize.bean.SHARE_MEDIA.QQ, com.umeng.socialize.bean.SHARE_MEDIA.QZONE, com.umeng.socialize.bean.SHARE_MEDIA.SINA);
			// 分享内容
			String shareUrl = "http://share.sample.example:8000/?postid=" + postNews.getPostInfo().getId();
			String shareContent = postNews.getPostInfo().getContent();

			// 设置微信好友分享内容
			com.umeng.socialize.weixin.b.c weixinContent = new com.umeng.socialize.weixin.b.c();
			weixinContent.b(shareUrl);
			weixinContent.a(context.getString(R.string.share_from));
			weixinContent.c(shareContent);
			weixinContent.a(new com.umeng.socialize.media.l(context, R.mipmap.ic_launcher));
			shareService.a(weixinContent);
			// 设置微信朋友圈分享内容
			com.umeng.socialize.weixin.b.a_2 circleContent = new com.umeng.socialize.weixin.b.a_2();
			circleContent.b(shareUrl);
			circleContent.a(context.getString(R.string.share_from));
			circleContent.c(shareContent);
			circleContent.a(new com.umeng.socialize.media.l(context, R.mipmap.ic_launcher));
			shareService.a(circleContent);
			// 设置QQ分享内容
			com.umeng.socialize.media.c qqShareContent = new com.umeng.socialize.media.c();
			qqShareContent.b(shareUrl);
			qqShareContent.a(context.getString(R.string.share_from));
			qqShareContent.c(shareContent);
			qqShareContent.a(new com.umeng.socialize.media.l(context, R.mipmap.ic_launcher));
			shareService.a(qqShareContent);
			// 设置QZone分享内容
			com.umeng.socialize.media.e qzone = new com.umeng.socialize.media.e();
			qzone.b(shareUrl);
			qzone.a(context.getString(R.string.share_from));
			qzone.c(shareContent);
			qzone.a(new com.umeng.socialize.media.l(context, R.mipmap.ic_launcher));
			shareService.a(qzone);
			// 设置新浪分享内容
			com.umeng.socialize.media.h sinaContent = new com.umeng.socialize.media.h();
			sinaContent.a(context.getString(R.string.share_from));
			sinaContent.c(shareContent + shareUrl);
			sinaContent.a(new com.umeng.socialize.media.l(context, R.drawable.start));
			shareService.a(sinaContent);
		}

		/**
		 * Opens the share UI from the service built in setupShare. Before any bindPost, that
		 * service is still null.
		 */
		private void showShareMenu() {
			Activity context = (Activity) this.context;
			shareService.a(context, new SnsShareListener(this));
		}

		/**
		 * Example: 4 up and 2 down with the viewer's down vote set. Pressing like sets the up
		 * flag, makes up 5, clears the down flag and makes down 1.
		 */
		private void setUpVote(boolean positive) {
			postNews.setIUp(positive);
			PostInfo post = postNews.getPostInfo();
			// Un-liking passes false and takes one away from the up count.
			post.setUp(post.getUp() + (positive ? 1 : -1));
			if (positive && postNews.isIDown()) {
				postNews.setIDown(false);
				post.setDown(post.getDown() - 1);
			}
			// The slide directions are set before refreshVotes calls setText, so the number change
			// is animated.
			if (positive) {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
			} else {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
			}
			refreshVotes();
			// The request body carries up=true for both adding and removing a like; setDownVote
			// sends false in both cases.
			postVote(true);

			// Runs from 0 to 2 over 800 ms with the elastic interpolator; each frame goes to the
			// update listener, which receives this holder.
			com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0f, 2.0f);
			animator.setDuration(800L);
			animator.setInterpolator(new EaseOutElastic());
			animator.addUpdateListener(new PostHeaderLikeScaleListener(this));
			animator.start();
		}

		private void setDownVote(boolean positive) {
			postNews.setIDown(positive);
			PostInfo post = postNews.getPostInfo();
			post.setDown(post.getDown() + (positive ? 1 : -1));
			if (positive && postNews.isIUp()) {
				postNews.setIUp(false);
				post.setUp(post.getUp() - 1);
			}
			if (positive) {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
			} else {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
			}
			refreshVotes();
			postVote(false);

			com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0f, 2.0f);
			animator.setDuration(800L);
			animator.setInterpolator(new EaseOutElastic());
			animator.addUpdateListener(new PostHeaderDislikeScaleListener(this));
			animator.start();
		}

		/**
		 * Redraws the buttons, the net score and the bar from the model after a vote, using the
		 * same split rule as bindPost.
		 */
		private void refreshVotes() {
			PostInfo post = postNews.getPostInfo();
			likeButton.setSelected(postNews.isIUp());
			dislikeButton.setSelected(postNews.isIDown());
			votesSwitcher.setText(String.valueOf(post.getUp() - post.getDown()));

			int lineMaxLength = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context,
					3*8);
			ViewGroup.LayoutParams likeLineParams = likeLine.getLayoutParams();
			ViewGroup.LayoutParams dislikeLineParams = dislikeLine.getLayoutParams();
			if (post.getUp() == post.getDown()) {
				likeLineParams.width = lineMaxLength / 2;
				dislikeLineParams.width = lineMaxLength / 2;
			} else {
				float upRatio = post.getUp() / (float) (post.getUp() + post.getDown());
				likeLineParams.width = (int) (lineMaxLength * upRatio);
				dislikeLineParams.width = (int) (lineMaxLength * (1.0f - upRatio));
			}
			likeLine.setLayoutParams(likeLineParams);
			dislikeLine.setLayoutParams(dislikeLineParams);

			likeNumView.setText(String.valueOf(post.getUp()));
			dislikeNumView.setText(String.valueOf(post.getDown()));
		}

		/**
		 * The body is built by string concatenation. Example: id "p1" gives
		 * {"postid":"p1","up":true,"coord":[lon,lat]}, with the stored longitude first.
		 */
		private void postVote(boolean positive) {
			PostInfo post = postNews.getPostInfo();
			String api = "/v1/post/updown/";
			String url = ApiUrls.buildApiUrl(api);
			double lon = Prefs.getLocationLongitude(context);
			double lat = Prefs.getLocationLatitude(context);
			String json = "{\"postid\":\"" + post.getId() + "\",\"up\":" + positive
					+ ",\"coord\":[" + lon + "," + lat + "]}";
			VolleyManager.addRequest(new CookieStringRequest(Request.Method.POST, url, json,
					new PostHeaderVoteListener(this), new PostHeaderVoteErrorListener(this)));
		}

	}

	/**
	 * Binds one comment row. It takes its post, post author id, anonymous flag and adapter from
	 * onBindViewHolder before each bindComment.
	 */
	static class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		Context context;
		private CommentAdapter adapter;
		private ImageView avatarView;
		private TextView nicknameView;
		private TextView identityView;
		private TextView postTimeView;
		private TextView refCommentView;
		private TextView commentView;
		ImageView commentImageView;
		ImageButton likeButton;
		ImageButton dislikeButton;
		private TextSwitcher votesSwitcher;

		private CommentInfo comment;
		private String postAuthorId;
		/**
		 * Set from the post's anonymous flag, not from who the viewer is. bindComment uses it to
		 * choose the identity label.
		 */
		private boolean viewerIsPoster;
		private PostNews postNews;

		public CommentHolder(View view) {
			super(view);
			context = view.getContext();

			avatarView = (ImageView) view.findViewById(R.id.avatar_img);
			nicknameView = (TextView) view.findViewById(R.id.nickname_txt);
			identityView = (TextView) view.findViewById(R.id.identity_txt);
			postTimeView = (TextView) view.findViewById(R.id.post_time_txt);
			refCommentView = (TextView) view.findViewById(R.id.ref_comment_txt);
			commentView = (TextView) view.findViewById(R.id.comment_txt);
			commentImageView = (ImageView) view.findViewById(R.id.comment_img);
			likeButton = (ImageButton) view.findViewById(R.id.like_btn);
			dislikeButton = (ImageButton) view.findViewById(R.id.dislike_btn);
			votesSwitcher = (TextSwitcher) view.findViewById(R.id.votes_switcher);

			likeButton.setOnClickListener(this);
			dislikeButton.setOnClickListener(this);
			avatarView.setOnClickListener(this);
			nicknameView.setOnClickListener(this);
			commentImageView.setOnClickListener(this);
		}

		public void setAdapter(CommentAdapter adapter) {
			this.adapter = adapter;
		}

		public void setPostNews(PostNews postNews) {
			this.postNews = postNews;
		}

		public void setPostAuthorId(String postAuthorId) {
			this.postAuthorId = postAuthorId;
		}

		public void setViewerIsPoster(boolean viewerIsPoster) {
			this.viewerIsPoster = viewerIsPoster;
		}

		/**
		 * Requires setAdapter and setPostAuthorId to have run. postAuthorId is compared with
		 * equals, so a null value would throw here.
		 */
		public void bindComment(CommentInfo comment) {
			this.comment = comment;
			// For anonymous comments the identity label is always shown. It reads "poster" only
			// when the commenter is the post author and the post's anonymous flag is set;
			// otherwise it reads "anonymous".
			if (comment.isAnonymous()) {
				String owner = comment.getUserId();
				String url = ApiUrls.buildPicUrl(adapter.getAnonymousIconName(owner));
				ImageLoader.getInstance().displayImage(url, avatarView);

				nicknameView.setText(adapter.getAnonymousName(owner));
				identityView.setVisibility(View.VISIBLE);
				if (postAuthorId.equals(comment.getUserId())) {
					if (viewerIsPoster) {
						identityView.setText(context.getString(R.string.poster));
					} else {
						identityView.setText(context.getString(R.string.anonymous));
					}
				} else {
					identityView.setText(context.getString(R.string.anonymous));
				}
			} else {
				if (comment.getUserPic().isEmpty()) {
					avatarView.setImageResource(R.drawable.default_avatar);
				} else {
					ImageLoader.getInstance().displayImage(ApiUrls.buildPicUrl(comment.getUserPic()), avatarView);
				}
				nicknameView.setText(comment.getUserName());
				if (postAuthorId.equals(comment.getUserId())) {
					if (viewerIsPoster) {
						identityView.setVisibility(View.GONE);
					} else {
						identityView.setText(context.getString(R.string.poster));
						identityView.setVisibility(View.VISIBLE);
					}
				} else {
					identityView.setVisibility(View.GONE);
				}
			}

			postTimeView.setText(TimeUtil.formatTimeAgo(comment.getCreated() / 1000000));
			commentView.setText(comment.getContent());

			// The comment picture is shown only for a non-empty pic field; the ImageWidthAdjuster
			// listener receives this holder.
			if (!comment.getPic().isEmpty()) {
				commentImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(ApiUrls.buildPicUrl(comment.getPic()), commentImageView, new ImageWidthAdjuster(this));
			} else {
				commentImageView.setVisibility(View.GONE);
			}

			// A non-empty reference user id shows the quoted block. A reference name equal to
			// "anonymous" is replaced by the slot name of that user id; this also hands out a slot
			// if the user has none yet.
			if (comment.getRefUserId() != null && comment.getRefUserId().length() > 0) {
				refCommentView.setVisibility(View.VISIBLE);
				String referenceUser = comment.getRefUserName();
				if (referenceUser.equals("anonymous")) {
					String formatReferenceAnonymousUser = context.getString(R.string.format_reference_anonymous_user);
					referenceUser = String.format(formatReferenceAnonymousUser,
							adapter.getAnonymousName(comment.getRefUserId()));
				} else {
					String formatReferenceUser = context.getString(R.string.format_reference_user);
					referenceUser = String.format(formatReferenceUser, comment.getRefUserName());
				}
				SpannableStringBuilder referenceCommentSsb = new SpannableStringBuilder();
				SpannableString referenceUserSs = new SpannableString(referenceUser);
				referenceUserSs.setSpan(new ForegroundColorSpan(0xFF00A17D), 0, referenceUserSs.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				referenceCommentSsb.append(referenceUserSs);

				referenceCommentSsb.append(comment.getRefContent());

				// The "view original image" text is a clickable span holding the raw pic value.
				// ImageLinkSpan builds the full URL only when it is clicked.
				if (!comment.getRefPic().isEmpty()) {
					referenceCommentSsb.append(" ");
					SpannableString originalImgSs = new SpannableString(context.getString(R.string.view_original_image));
					originalImgSs.setSpan(new ImageLinkSpan(comment.getRefPic()), 0, originalImgSs.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					referenceCommentSsb.append(originalImgSs);
				}

				refCommentView.setText(referenceCommentSsb);
			} else {
				refCommentView.setVisibility(View.GONE);
			}
			// LinkMovementMethod is needed for the ImageLinkSpan to receive clicks. It is set even
			// when the block is hidden.
			refCommentView.setMovementMethod(LinkMovementMethod.getInstance());

			likeButton.setSelected(comment.isIUp());
			dislikeButton.setSelected(comment.isIDown());
			// setCurrentText shows the score without animation while binding; votes go through
			// refreshVotes, which animates.
			votesSwitcher.setCurrentText(String.valueOf(comment.getScore()));
		}

		@Override
		public void onClick(View view) {
			// Unlike the header, taps are not blocked for empty content, and only the comment
			// image opens the viewer.
			switch (view.getId()) {
			case R.id.avatar_img:
			case R.id.nickname_txt:
				if (!Prefs.isLoggedIn(context)) {
					ToastUtil.show(context, R.string.not_login);
					return;
				}
				if (!comment.isAnonymous()) {
					Context context = itemView.getContext();
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("user_id", comment.getUserId());
					if (adapter.getCategoryType() == PostCategory.POST_CATEGORY_WORLD) {
						intent.putExtra("category_type", PostCategory.POST_CATEGORY_WORLD);
					} else {
						intent.putExtra("category_type", postNews.getPostInfo().getSourceType());
					}
					intent.putExtra("category_id", postNews.getPostInfo().getSourceId());
					context.startActivity(intent);
				}
				break;
			case R.id.like_btn:
				if (!Prefs.isLoggedIn(context)) {
					ToastUtil.show(context, R.string.not_login);
					return;
				}
				if (PostPermission.canEditPost(context, postNews, true)) {
					setUpVote(!likeButton.isSelected());
				}
				break;
			case R.id.dislike_btn:
				if (!Prefs.isLoggedIn(context)) {
					ToastUtil.show(context, R.string.not_login);
					return;
				}
				if (PostPermission.canEditPost(context, postNews, true)) {
					setDownVote(!dislikeButton.isSelected());
				}
				break;
			case R.id.comment_img:
				Intent intent = new Intent(context, ImageViewerActivity.class);
				// The viewer reads only "images", so the single built URL goes in as a one-item
				// list.
				intent.putStringArrayListExtra("images", new ArrayList<>(Collections.singletonList(ApiUrls.buildPicUrl(comment.getPic()))));
				context.startActivity(intent);
				break;
			}
		}

		/**
		 * Example: score 5 with a down vote set. Liking adds 1 to get 6; the down flag is then
		 * cleared and 1 more is added, giving 7, so a flip moves the score by 2.
		 */
		private void setUpVote(boolean positive) {
			comment.setIUp(positive);
			comment.setScore(comment.getScore() + (positive ? 1 : -1));
			if (positive && comment.isIDown()) {
				comment.setIDown(false);
				comment.setScore(comment.getScore() + 1);
			}
			if (positive) {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
			} else {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
			}
			refreshVotes();
			postVote(true);

			com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0f, 2.0f);
			animator.setDuration(800L);
			animator.setInterpolator(new EaseOutElastic());
			animator.addUpdateListener(new CommentLikeScaleListener(this));
			animator.start();
		}

		private void setDownVote(boolean positive) {
			comment.setIDown(positive);
			// Setting a dislike subtracts 1, and removing one adds 1 back. If a like was set, it
			// is cleared and 1 more is subtracted, so 5 becomes 3.
			comment.setScore(comment.getScore() + (positive ? -1 : 1));
			if (positive && comment.isIUp()) {
				comment.setIUp(false);
				comment.setScore(comment.getScore() - 1);
			}
			if (positive) {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
			} else {
				votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
				votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
			}
			refreshVotes();
			postVote(false);

			com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0f, 2.0f);
			animator.setDuration(800L);
			animator.setInterpolator(new EaseOutElastic());
			animator.addUpdateListener(new CommentDislikeScaleListener(this));
			animator.start();
		}

		/**
		 * Only the buttons and the net score are redrawn; comment rows have no vote bar.
		 */
		private void refreshVotes() {
			likeButton.setSelected(comment.isIUp());
			dislikeButton.setSelected(comment.isIDown());
			votesSwitcher.setText(String.valueOf(comment.getScore()));
		}

		/**
		 * Same body shape as the header's vote request, keyed by "commentid". The like path sends
		 * true and the dislike path sends false, for both adding and removing.
		 */
		private void postVote(boolean positive) {
			String api = "/v1/comment/updown/";
			String url = ApiUrls.buildApiUrl(api);
			double lon = Prefs.getLocationLongitude(context);
			double lat = Prefs.getLocationLatitude(context);
			String json = "{\"commentid\":\"" + comment.getCommentId()
					+ "\",\"up\":" + positive + ",\"coord\":[" + lon + "," + lat + "]}";
			VolleyManager.addRequest(new CookieStringRequest(Request.Method.POST, url, json,
					new CommentVoteListener(this), new CommentVoteErrorListener(this)));
		}

		/**
		 * A URLSpan whose click opens the image viewer, with the stored value made into a full
		 * picture URL, instead of following the URL.
		 */
		private static class ImageLinkSpan extends URLSpan {

			public ImageLinkSpan(String url) {
				super(url);
			}

			@Override
			public void onClick(View widget) {
				Context context = widget.getContext();
				Intent intent = new Intent(context, ImageViewerActivity.class);
				intent.putStringArrayListExtra("images", new ArrayList<>(Collections.singletonList(ApiUrls.buildPicUrl(getURL()))));
				context.startActivity(intent);
			}
		}

	}

}
