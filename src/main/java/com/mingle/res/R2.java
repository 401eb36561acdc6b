/*
 * Integer resource IDs for the loading-view widget's drawables, view IDs and layouts, grouped by
 * resource type. The styleable entries give the LoadingView attribute array and the index of each
 * attribute within it.
 */
package com.mingle.res;

public final class R2 {
	public static final class drawable {
		public static final int circle = 2131623975;
		public static final int dialog_bg = 2131624028;
		public static final int rect = 2131624174;
		public static final int shadow = 2131624195;
		public static final int triangle = 2131624220;
		public static final int view_bg = 2131624228;
	};
	public static final class id {
		public static final int loadView = 2131756012;
		public static final int indication = 2131756017;
		public static final int promptTV = 2131756018;
		public static final int shapeLoadingView = 2131756019;
	};
	public static final class layout {
		public static final int layout_dialog = 2130968837;
		public static final int load_view = 2130968851;
	};
	public static final class styleable {
		/**
		 * These are positions in the LoadingView array, so index 0 refers to 2130772326 and index
		 * 1 to 2130772327.
		 */
		public static final int LoadingView_loadingText = 0;
		public static final int LoadingView_loadingTextAppearance = 1;
		public static final int[] LoadingView = { 2130772326, 2130772327 };
	};
};
