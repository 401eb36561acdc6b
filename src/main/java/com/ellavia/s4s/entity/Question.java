/*
 * A car question thread read from JSON by Gson, carrying its images, the posts replying to it, the
 * latest user and shop posts and the asker's car. It extends the data-binding BaseObservable. Its
 * helper methods build display text: the latest shop post with a coloured name, the current user's
 * own post, an age label, and image lookups by index. getMyPostTxt reads the logged-in user from
 * AccountManager, so its result depends on who is signed in.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;

import io.rong.imkit.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class Question extends BaseObservable implements Serializable{
	@SerializedName("Id")
	private int id;
	@SerializedName("ShopId")
	private int shopId;
	@SerializedName("UserId")
	private int userId;
	@SerializedName("UserName")
	private String userName;
	@SerializedName("UserAccount")
	private String userAccount;
	@SerializedName("CarId")
	private int carId;
	@SerializedName("CarModel")
	private String carMode;
	@SerializedName("Content")
	private String content;
	@SerializedName("Status")
	private int status;
	@SerializedName("LastPostId")
	private int lastPostId;
	@SerializedName("LastPostType")
	private int lastPostType;
	@SerializedName("UnreadPostNum")
	private int unReadPostNum;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;
	@SerializedName("Images")
	public List<QuestionImage> questionImages;
	@SerializedName("Posts")
	public List<ShopPost> shopPosts;
	/**
	 * latestUserPost and latesShopPost come from separate JSON keys. havePost and
	 * getDefaultPostTxt look only at the shop post.
	 */
	@SerializedName("LatestUserPost")
	ShopPost latestUserPost;
	@SerializedName("Params")
	private String params;
	@SerializedName("TimeDivide")
	private int timeDivide;
	@SerializedName("LatestShopPost")
	ShopPost latesShopPost;

	public int getId() {
		return id;
	}

	public int getShopId() {
		return shopId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getCarId() {
		return carId;
	}

	public String getCarMode() {
		return carMode;
	}

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public int getLastPostId() {
		return lastPostId;
	}

	public int getLastPostType() {
		return lastPostType;
	}

	public int getUnReadPostNum() {
		return unReadPostNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public List<QuestionImage> getQuestionImages() {
		return questionImages;
	}

	public List<ShopPost> getShopPosts() {
		return shopPosts;
	}

	public ShopPost getLatestUserPost() {
		return latestUserPost;
	}

	public String getParams() {
		return params;
	}

	public int getTimeDivide() {
		return timeDivide;
	}

	public Car getCar() {
		return car;
	}


	public void setId(int id) {
		this.id = id;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setCarMode(String carMode) {
		this.carMode = carMode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLastPostId(int lastPostId) {
		this.lastPostId = lastPostId;
	}

	public void setLastPostType(int lastPostType) {
		this.lastPostType = lastPostType;
	}

	public void setUnReadPostNum(int unReadPostNum) {
		this.unReadPostNum = unReadPostNum;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setQuestionImages(List<QuestionImage> questionImages) {
		this.questionImages = questionImages;
	}

	public void setShopPosts(List<ShopPost> shopPosts) {
		this.shopPosts = shopPosts;
	}

	public void setLatestUserPost(ShopPost latestUserPost) {
		this.latestUserPost = latestUserPost;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setTimeDivide(int timeDivide) {
		this.timeDivide = timeDivide;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	/**
	 * Gson maps fields by their annotation, not by where they are declared, so this field still
	 * reads the Car key although it comes after the setters.
	 */
	@SerializedName("Car")
	private Car car;

	public boolean havePost(){
		return latesShopPost!=null;
	}

	public class UserPost{
	}

	/**
	 * Joins the poster's name and the post content into one text and colours only the name with
	 * R.color.dark_text_color2. The span ends at the length of the name string, so the content
	 * keeps the default colour. With no latest shop post, an empty builder is returned.
	 */
	public SpannableStringBuilder getDefaultPostTxt(Context context){
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
		if(latesShopPost!=null){
			String str1 = latesShopPost.getShusName()+"";
			spannableStringBuilder = new SpannableStringBuilder( str1 +latesShopPost.getContent());
			ForegroundColorSpan foregroundColorSpan
					= new ForegroundColorSpan(context.getResources().getColor(R.color.dark_text_color2));
			spannableStringBuilder.setSpan(foregroundColorSpan, 0,
					str1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableStringBuilder;
	}

	/**
	 * Scans every post and keeps the last one whose shusrId equals the logged-in user's id,
	 * returned as "name content". With no user signed in, no posts or no match, it returns "". The
	 * user is fetched again on each pass of the loop.
	 */
	public String getMyPostTxt(){
		String result = "";
		if(shopPosts!=null&&shopPosts.size()>0){
			for(int i=0;i<shopPosts.size();i++){//处理  此 问答中  我发的 帖子
				if(AccountManager.getInstance().getUser()!=null&&AccountManager.getInstance().getUser().getId()==shopPosts.get(i).getShusrId()){
					result = shopPosts.get(i).getShusName()+" "+shopPosts.get(i).getContent();
				}
			}
		}
		return result;
	}
	/**
	 * Gives the question's age from createTime to now. At 31 days or more it shows the creation
	 * date in DATE_FORMAT, and from 1 to 30 days it shows the day count. Under a day it shows
	 * whole hours or minutes, so 5000 s gives "1" and 150 s gives "2". Under a minute, or a
	 * negative gap, shows "刚刚", and a parse failure gives "".
	 */
	public String getDayBetween(Context context){
		String result = "";
		if (TextUtils.isEmpty(createTime)) return "";
		String time = DateUtils.formatNow(DateFormats.DATETIME_FORMAT);
		try {
			long x = DateUtils.getTimeDifference(createTime, time, DateFormats.DATETIME_FORMAT);
			int day = (int) (x / (1000*60*60*24));
			if(day>30){
				result = DateUtils.formatDate(new SimpleDateFormat(DateFormats.DATETIME_FORMAT).parse(createTime), DateFormats.DATE_FORMAT);
			}else if (day > 0) {
				result = day + "";
			}
			else{
				if(x/1000>0){
					x = x/1000;//x值 的单位是秒,将计算得到x/1000得到的结果向前取整
					if (x >= 60 * 60) {
						result = "" + (int) (x / (60 * 60));//小时
					} else if (x >= 60) {
						result = "" + (int) (x / 60);//分钟
					} else {
						result = "刚刚";
					}
				}else{
					result = "刚刚";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	/**
	 * QuestionImage is an inner, non-static class, so it can only be created through a Question
	 * instance. This returns a new, empty image bound to this question.
	 */
	public QuestionImage getAQuestionImage(){
		return new QuestionImage();
	}
	/**
	 * True when the image list holds an entry at index z; a null list gives false.
	 */
	public Boolean getImageVisily(int z){
		if(questionImages!=null&&questionImages.size()>z)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * An image record with the ids of its shop, question, user and post, plus its URL, status and
	 * creation time.
	 */
	public class QuestionImage implements Serializable{
		@SerializedName("Id")
		private int id;
		@SerializedName("ShopId")
		private int shopId;
		@SerializedName("QuestionId")
		private int questionId;
		@SerializedName("UserId")
		private int userId;
		@SerializedName("PostId")
		private int postId;
		@SerializedName("Status")
		private int status;
		@SerializedName("ImageUrl")
		private String imageUrl;
		@SerializedName("CreateTime")
		private String createTime;
		@SerializedName("Params")
		private String params;

		public int getId() {
			return id;
		}

		public int getShopId() {
			return shopId;
		}

		public int getQuestionId() {
			return questionId;
		}

		public int getUserId() {
			return userId;
		}

		public int getPostId() {
			return postId;
		}

		public int getStatus() {
			return status;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getParams() {
			return params;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setShopId(int shopId) {
			this.shopId = shopId;
		}

		public void setQuestionId(int questionId) {
			this.questionId = questionId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setPostId(int postId) {
			this.postId = postId;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setParams(String params) {
			this.params = params;
		}
	}

	public String getUserAccount() {
		return userAccount;
	}

	public ShopPost getLatesShopPost() {
		return latesShopPost;
	}

	/**
	 * Returns the URL at index z only when the list, the entry and its URL all exist and the URL
	 * is non-empty. Every other case gives "", so the result is never null.
	 */
	public String getImageUrl(int z){//爱车问答 配图
		if(questionImages != null && questionImages.size()>z && questionImages.get(z)!=null && !TextUtils.isEmpty(questionImages.get(z).getImageUrl())){
			return questionImages.get(z).getImageUrl();
		}else{
			return "";
		}
	}
}
