package com.taltedor.searchmlist;

public final class R {
	private R() {}

	public static final class attr {
		/** 不显示提示时的 输入框颜色
 <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>"
or a color value in the form "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int search_baground = 0x7f030399;
        /** 提示颜色
<p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>"
or a color value in the form "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".</p>
          */
        public static final int search_hint = 0x7f03039a;

        private attr() {}
    }
    public static final class color {
        /** 透明  */
        public static final int transparent=0x7f050291;
        /**   橙色            */
        public static final int mlcorange=0x7f05022e;
        /**  红色*/
        public static final int mlcred=0x7f050232;
    	/**  红色*/
        public static final int mlcred2=0x7f050233;
        /** 青色 */
    	public static final int mlccyan=0x7f050220;

    	/** 蓝灰色  */
    	public static final int mlcbluegrey=0x7f05021d;
    	/** 蓝色 */
    	public static final int mlcblue=0x7f05021c;
    	
        /** 青色  */
    	public static final int mlcteal=0x7f050234;

    	/** 深紫色 */
    	public static final int mlcdeeppurple=0x7f050221;
    	/** 紫色*/
    	public static final int mlcpurple=0x7f050230;
    	/** 棕色-铜色*/
    	public static final int mlcbrown=0x7f05021e;
    	
    	/** 自定义   深橙色*/
    	public static final int mlcodeeprange=0x7f05022d;
    	/** 自定义  黑灰色*/
    	public static final int mlcheihui=0x7f050225;
    	/** 自定义  深天蓝色*/
    	public static final int mlcindigo=0x7f050227;
    	/** 自定义 粉色*/
    	public static final int mlcpink=0x7f05022f;
    	/** 桔色 橙色*/
    	public static final int mlcchengse=0x7f05021f;
    	/** 绿色*/ 
    	public static final int mlcgreen=0x7f050223;
    	/** 黄色*/ 
    	public static final int mlcyellow=0x7f050235;
    	/** 浅蓝色--天蓝色*/
    	public static final int mlclightblue=0x7f050229;
    	/** 浅绿色*/
    	public static final int mlclightgreen=0x7f05022a;
    	/** 酸橙色*/
    	public static final int mlclime=0x7f05022b;
    	/** 灰色*/
    	public static final int mlcgrey=0x7f050224;
    	/** 琥珀色*/
    	public static final int mlcamber=0x7f05021b;
    	/** 黄色*/
    	public static final int mlchuangse= 0x7f050226;
        /**青色  */
    	public static final int mlcqingse=0x7f050231;
    	/** 浅绿色--绿色*/ 
    	public static final int mlclvse=0x7f05022c;
    	/** 蓝色 */
    	public static final int mlclanse=0x7f050228;
    	/** 粉红色*/
    	public static final int mlcfenhongse=0x7f050222;
    	/** 深灰色  */
    	public static final int heise=0x7f05006f;
        /** 浅灰色  */
    	public static final int huise=0x7f050073;
        /** 清除数据按钮和点击时的颜色  */
    	public static final int bg_chengse_a=0x7f050022;
        /**  控件背景色和图片背景色 */
    	public static final int bg_chengse_b=0x7f050023;
        /** 清除数据按钮和点击时的颜色    */
    	public static final int bg_fense_a=0x7f050024;
        /** 控件背景色和图片背景色   */
    	public static final int bg_fense_b=0x7f050025;
        /**清除数据按钮和点击时的颜色   */
    	public static final int bg_huise_a=0x7f050026;
         /** 控件背景色和图片背景色  */
    	public static final int bg_huise_b=0x7f050027;
        /** 清除数据按钮和点击时的颜色  */
    	public static final int bg_lanse_a=0x7f050029;
        /** 控件背景色和图片背景色 */
    	public static final int bg_lanse_b=0x7f05002a;
    	/** 清除数据按钮和点击时的颜色   */
    	public static final int bg_lvse_a=0x7f05002b;
        /** 控件背景色和图片背景色  */
    	public static final int bg_lvse_b=0x7f05002c;
    	
        /** 点击变成这个颜色    */
    	 public static final int bg_huise_ff=0x7f050028;
    	 /** 阅读过的颜色 */
    	 public static final int content_text_readed=0x7f05003f;
        /**  顶部搜索框背景色    */
    	public static final int top_search_bg_nt=0x7f05028e;

    	private color() {}
    }
    public static final class drawable {
        public static final int search_baground_shap=0x7f0700b6;
        public static final int search_title_baground_shap=0x7f0700b8;
        public static final int search_title_baground_shap2=0x7f0700b9;
        public static final int sousuo_back_or_search_button_shap=0x7f0700ba;
        public static final int sousuo_bg_gray_1=0x7f0700bb;
        public static final int sousuo_bg_gray_2=0x7f0700bc;
        public static final int sousuo_bg_gray_3=0x7f0700bd;
        public static final int sousuo_bg_gray_4=0x7f0700be;
        public static final int sousuo_bg_gray_5=0x7f0700bf;
        /** 灰色点击时的背景按钮 */
        public static final int sousuo_bg_gray_state_pressed_shap=0x7f0700c0;
        public static final int sousuo_bg_level=0x7f0700c1;
        public static final int sousuo_clearolddata_shap=0x7f0700c2;
        public static final int bg_shadow_set_bottom=0x7f070059;

        private drawable() {}
    }
    public static final class id {
        /** 返回按钮 */
    	public static final int buttonback=0x7f080077;
        public static final int et_searchtext_search=0x7f0800d5;
        
        public static final int gridviewolddata=0x7f0800f7;
        public static final int ib_searchtext_delete=0x7f080104;
        public static final int id_flowlayouthot=0x7f080107;
        public static final int msearchlayout=0x7f08015d;
        /** 被搜索的activity布局 */
        public static final int relativeLayout=0x7f0801ac;
        /** 阴影布局*/
        public static final int shadowview=0x7f0801da;
        public static final int scrollView=0x7f0801c8;
        public static final int text=0x7f08021c;
        public static final int tvclearolddata=0x7f080253;
        /** 搜索按钮 */
        public static final int buttonsearch=0x7f080254;

        private id() {}
    }
    public static final class layout {
        public static final int msearchlayout=0x7f0b0057;
        public static final int demo=0x7f0b002b;
        public static final int search_olddata_item=0x7f0b0085;
        public static final int msearch_top=0x7f0b0056;
        public static final int suosou_item=0x7f0b008c;
        public static final int shadow_set_layout=0x7f0b0089;

        private layout() {}
    }
 
    public static final class mipmap {
        /**关闭按钮　*/
    	public static final int explore_search_close=0x7f0d0001;
    	/** 关闭按钮暗夜模式 */
    	public static final int explore_search_close_nt=0x7f0d0002;
    	/** 搜索图标 */
    	public static final int explore_search_icon=0x7f0d0003;
    	/** 搜索图标暗夜模式 */
    	public static final int explore_search_icon_nt=0x7f0d0004;

    	private mipmap() {}
	}
    public static final class string {
    	public static final int search_hint=0x7f100081;
    	public static final int search_clear=0x7f100080;
    	/** 搜索最近 */
    	public static final int search_lately=0x7f100082;
    	/** 搜索全部 搜索历史 */
    	public static final int search_all=0x7f10007e;
    	/** 搜索对应的类型 按钮 */
    	public static final int search_verify=0x7f100084;
    	/** 搜索控件取消按钮*/
    	public static final int search_cancel=0x7f10007f;
    	
        public static final int app_name=0x7f10001c;

        private string() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a searchmlist.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #searchmlist_search_baground com.taltedor.searchmlist:search_baground}</code></td><td> 不显示提示时的 输入框颜色 <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>"
or a color value in the form "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".</p></td></tr>
         * <tr><td><code>{@link #searchmlist_search_hint com.taltedor.searchmlist:search_hint}</code></td><td> 提示颜色 <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>"
or a color value in the form "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".</p></td></tr>
         * </table>
         * @see #searchmlist_search_baground
         * @see #searchmlist_search_hint
         */
        public static final int[] searchmlist = {
            0x7f030399, 0x7f03039a
        };
        /**
          <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>"
or a color value in the form "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
          
@attr name com.taltedor.searchmlist:search_baground
         */
        public static final int searchmlist_search_baground = 0;
        /**
          <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>"
or a color value in the form "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
          
@attr name com.taltedor.searchmlist:search_hint
         */
        public static final int searchmlist_search_hint = 1;

        private styleable() {}
    }

}
