/*
 * Holds app-wide constants as static fields: preference and intent keys, server request names,
 * storage paths and fixed settings. It also builds lookup tables on demand: side menu tile
 * settings, share platform entries, member role ranks and event status colours. Most getters build
 * their map or list on the first call and return that same cached object afterwards.
 * getSharePaltrmData is the exception and builds a new list on every call. The cached objects are
 * shared, mutable static collections, so a caller that changes one changes it for every later
 * caller.
 */
package com.valsavia.context;

import android.os.Environment;

import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.venue.VenueMainActivity;
import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {

	/*********************** 系统相关 *****************************/

	public static final String CACHE_FILE = "cache_file.txt";

	public final static String VALSAVIA_SETTING = "valsavia_setting";

	public final static String VALSAVIA_DATA = "valsavia_data";

	/**
	 * The storage paths are built once, when this class is first initialised, from the external
	 * storage directory at that moment.
	 */
	public static final String FILE_COPY_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "yqsh"
			+ File.separator + "image" + File.separator;

	/**
	 * This is the shared root folder. The copy, download and Excel paths are its image, download
	 * and excel subfolders. Each path ends with a separator, so a file name can be appended
	 * directly.
	 */
	public static final String FILE_CACHE_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "yqsh"
			+ File.separator;

	public static final String FILE_DOWNLOAD_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "yqsh"
			+ File.separator + "download" + File.separator;

	public static final String FILE_EXCEL_EXPORT = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "yqsh"
			+ File.separator + "excel" + File.separator;

	public static final boolean isUseSqlite = true;

	/**
	 * 当前版本号
	 */
	public static final String CURRENTVERSION = "2.2.01";

	/**
	 * 服务器首页
	 */
	public static final String serverHome = "http://app.example";

	/**
	 * 服务器接口
	 */
	public static String serverUrl = "http://app.example/YuLifeInterface.ashx";

	/**
	 * appkey
	 */
	public static final String APP_KEY = "YOUR_APP_KEY";

	/**
	 * 错误日志输出级别
	 */
	public static final int lOWEST_LOGCAT_LEVEL = 7;

	public static final String RELOGIN = "userRelogin";

	// 是否再次登陆
	public static final String ISEXITED = "isexit";

	/**
	 * 场馆类型1
	 */
	public static final String TYPE_VENUE = "1";
	/**
	 * 教练类型2
	 */
	public static final String TYPE_COACH = "2";
	/**
	 * 活动类型3
	 */
	public static final String TYPE_ACTIVITY = "3";

	public static final int TENMINUTES = 10;

	public final static String cityName = "cityName";
	public final static String cityId = "cityId";

	public final static String igisx = "igisx";
	public final static String igisy = "igisy";

	/**
	 * 默认地理位置
	 */
	public final static String default_igisx = "22.537449";
	/**
	 * Pairs with default_igisx above. Both coordinates are kept as strings, like the values stored
	 * under the igisx and igisy keys.
	 */
	public final static String default_igisy = "114.016273";

	public final static String newsId = "newsId";

	public final static String newsName = "newsName";

	/*********************** 顶部菜单设置 *****************************/
	// 左菜单个数
	public static final int LEFT_MENU_COUNT = 2;
	// 右菜单个数
	public static final int RIGHT_MENU_COUNT = 4;

	public static final int popitemUnit = 48;// 弹出item的单位

	public static final String preOrderNo = "preOrderNo";
	public static final String preOrderTime = "preorderTime";

	public static final String preTnno = "preTnno";
	public static final String preVailcode = "preVailcode";

	/**
	 * 判断错误，密码重置
	 */
	public static final String BEFOREPWD = "YOUR_BEFOREPWD";

	public static final String VALSAVIA_appVersion = "appVersion";

	// 是否首次登陆
	public static final String ISFIRSTLOGIN = "isFirstLogin";

	// 是否是第一次使用 、
	public static final String IS_FIRST_USE = "is_first_use";

	// 是否是否注册
	public static final String ISPHONEACTIVE = "isPhoneActive";

	public static final String PhoneNum = "PhoneNum";

	public static final String TOKENKEY = "tokenkey";
	public static final String SID = "sid";
	public static final String SNAME = "sname";
	public static final String IUSERID = "iuserid";
	public static final String scode = "scode";

	public static final String USERTYPE = "usertype";

	public static final String SFACTMOBILE = "sfactmobile";

	// 存放订单类型
	public static final String orderType_sel = "orderType_sel";

	// 充值
	public static final String orderType_recharge = "充值";
	// 场馆
	public static final String orderType_venue = "场馆";
	// 教练
	public static final String orderType_coach = "教练";
	// 活动
	public static final String orderType_huodong = "活动";
	// 教练培训
	public static final String orderType_coach_trainer = "教练培训";
	// 场馆培训
	public static final String orderType_venue_trainer = "场馆培训 ";

	// 场馆优惠活动信息
	public static final String VENUE_DISCOUNT = "VenueDiscount";

	public static final String ORDER_trainType = "ORDER_trainType";

	public static final String XFK_YUE = "couponsbalance";

	public static final String USERHEAD = "userhead";

	// -----------------------场馆列表传值-----------------------------

	public static final String venue_areaName = "venue_areaName";

	public static final String venue_areaid = "venue_areaid";

	// -----------------------preferrence数据存入----------------------页面逻辑

	public static final String CoachName = "CoachName";
	public static final String CoachId = "CoachId";

	public static final String coach_areaName = "coach_areaName";

	public static final String coach_areaid = "coach_areaid";

	public static final String VenueName = "VenueName";
	public static final String VenueId = "VenueId";
	public static final String VenueDate = "VenueDate";

	public static final String huodong_areaName = "huodong_areaName";

	public static final String huodong_areaid = "huodong_areaid";

	public static final String HuodongName = "HuodongName";
	public static final String HuodongId = "HuodongId";

	public static final String Shared_common = "commonxxx";

	public static final String ORDER_trainId = "ORDER_trainId";// 培训id
	public static final String ORDER_totalPrice = "ORDER_totalPrice";
	public static final String ORDER_huodong_Registernum = "ORDER_huodong_Registernum";
	public static final String ORDER_payno = "ORDER_payno";
	public static final String ORDER_name = "ORDER_name";
	public static final String ORDER_address = "ORDER_address";
	public static final String ORDER_sportType = "ORDER_sportType";
	public static final int SELECT_MEMBAER = 9;

	/** 查询我的预定场次 */
	public static final String VenueOrderInfo = "VenueOrderInfo";

	/** 场馆订单号 */
	public static final String VenueOrderNo = "VenueOrderNo";

	/**
	 * 微信支付参数
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String PARTNER_ID = "YOUR_PARTNER_ID";

	// -----------------------------------通知刷新广播-------------------------------------------------------

	public final static String EXIT_APP_ACTION = "com.valsavia.exit.app.action";

	/**
	 * The reply action is the request action with ".reply" appended, so the two broadcasts can be
	 * told apart but are clearly paired.
	 */
	public final static String LOAD_CITYS_ACTION = "com.valsavia.load.citys.data.action";
	public final static String LOAD_CITYS_ACTION_REPLY = "com.valsavia.load.citys.data.action.reply";

	
	/** 左右菜单 数据配置 */

	private static List<HashMap<String, Object>> leftMenuConfig = null;
	/**
	 * Null until getRightMenuConfig() first runs; after that it holds the cached tile list.
	 */
	private static List<HashMap<String, Object>> rightMenuConfig = null;

	/**
	 * Builds the left menu's two tiles once and caches them. The height margin h comes from the
	 * screen size read at that first call. For example, screenWidth 720 gives unit = min(720/120,
	 * 5) = 5; with screenHeight 1280, h = 5/1280 ≈ 0.0039. The first tile's height is then 0.36 -
	 * 2h ≈ 0.352. Later screen changes do not affect the cached values.
	 */
	public static List<HashMap<String, Object>> getLeftMenuConfig() {
		if (leftMenuConfig == null) {
			float unit = Math.min(BaseActivity.screenWidth / 120f, 5);
			float h = unit / BaseActivity.screenHeight;

			leftMenuConfig = new ArrayList<HashMap<String, Object>>();
			// Heights are fractions from which twice the margin h is subtracted. Widths are a
			// fixed 0.5.
			leftMenuConfig.add(getMenuMap(0.5f, 0.36f - 2 * h, "#97be2f",
					R.drawable.venuce, false, "球馆", " ",
					VenueMainActivity.class));
			leftMenuConfig.add(getMenuMap(0.5f, 0.35f - 2 * h, "#f86767",
					R.drawable.img_hd, false, "活动", "",
					EventListActivity.class));

		}
		return leftMenuConfig;
	}

	/**
	 * Builds the four right-menu tiles once and caches them, using the same margin h as the left
	 * menu. Only the club tile is marked as a new module.
	 */
	public static List<HashMap<String, Object>> getRightMenuConfig() {
		if (rightMenuConfig == null) {
			float unit = Math.min(BaseActivity.screenWidth / 120f, 5);
			float h = unit / BaseActivity.screenHeight;

			rightMenuConfig = new ArrayList<HashMap<String, Object>>();
			rightMenuConfig.add(getMenuMap(0.5f, 0.21f - 2 * h, "#fb942f",
					R.drawable.img_coach, false, "教练", "",
					CoachMainActivity.class));
			rightMenuConfig.add(getMenuMap(0.5f, 0.21f - 2 * h, "#4aabfd",
					R.drawable.baiiwill, true, "球会", "",
					BallWillMainActivity.class));
			rightMenuConfig.add(getMenuMap(0.5f, 0.15f - 2 * h, "#9377fe",
					R.drawable.img_ballmoments, false, "球友", "",
					BallFriendsMainActivity.class));// 动态
			// Unlike the other three, the fourth tile has no title, descrip or clasz keys. Reading
			// those keys from it returns null.
			rightMenuConfig.add(getRightMenu4Map(h));

		}
		return rightMenuConfig;
	}

	/**
	 * Builds the settings and user tile. It carries two icons, under "icon1" and "icon2", instead
	 * of the single "icon" key that getMenuMap uses.
	 */
	private static HashMap<String, Object> getRightMenu4Map(float h) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("w", 0.5f);
		map.put("h", 0.145f - 2 * h);
		map.put("color", "#f2bc2c");
		map.put("icon1", R.drawable.img_setting);
		map.put("icon2", R.drawable.img_user);
		map.put("isNewModule", false);
		return map;
	}

	/**
	 * Packs one tile into a map under the keys w, h, color, icon, isNewModule, title, descrip and
	 * clasz. The float, int and boolean arguments are autoboxed, so readers must cast to Float,
	 * Integer and Boolean.
	 */
	private static HashMap<String, Object> getMenuMap(float w, float h,
			String color, int icon, boolean isnew, String title,
			String descrip, Class clasz) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("w", w);
		map.put("h", h);
		map.put("color", color);
		map.put("icon", icon);
		map.put("isNewModule", isnew);

		map.put("title", title);
		map.put("descrip", descrip);
		map.put("clasz", clasz);

		return map;
	}

	public final static int ITEMHEIGHT = 90;

	public final static int VALSAVIA_LOGIN_CHANNELID = 31;

	// -----------------------分享平台-------------------------------------------------------
	private static List<HashMap<String, Object>> shareData = null;

	/**
	 * Builds a fresh list on every call and repoints shareData at it, so lists returned earlier
	 * are not changed. The five QQ, Weibo and WeChat entries always come first. Type 1 adds the
	 * invite entry, giving 6 entries. Type 4 adds Excel export instead, also giving 6. Types 3 and
	 * 5 give only the 5 base entries.
	 */
	public static List<HashMap<String, Object>> getSharePaltrmData(int type) {
		shareData = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("imageId", R.drawable.share_qq);
		map.put("name", "QQ好友");
		shareData.add(map);

		map = new HashMap<String, Object>();
		map.put("imageId", R.drawable.share_weibo_xinlang);
		map.put("name", "微博");
		shareData.add(map);

		map = new HashMap<String, Object>();
		map.put("imageId", R.drawable.share_wechat);
		map.put("name", "微信好友");
		shareData.add(map);

		map = new HashMap<String, Object>();
		map.put("imageId", R.drawable.share_friend_circle);
		map.put("name", "微信朋友圈");
		shareData.add(map);

		map = new HashMap<String, Object>();
		map.put("imageId", R.drawable.share_qzone);
		map.put("name", "QQ空间");
		shareData.add(map);

		// The invite entry is left out for types 3, 4 and 5 and added for every other type.
		if (type != 3 && type != 4 && type != 5) {
			map = new HashMap<String, Object>();
			map.put("imageId", R.drawable.share_friend);
			map.put("name", "邀请好友");
			shareData.add(map);
		}

		// Only type 4 gets the Excel export entry, which comes after the base entries.
		if (type == 4) {
			map = new HashMap<String, Object>();
			map.put("imageId", R.drawable.share_excel);
			map.put("name", "导出Excel");
			shareData.add(map);
		}

		return shareData;
	}

	/** 请求参数 **/
	public final static class REQUEST {

		/** 系统ID 不同系统该值不一 样，需要根据不同系统写不同交易返回数据 **/
		public static String systemId = "";

		public static final String appkey = "";

		/** 手机号码注册 */
		public static final String customerregister = "customerregister";

		/** 用户登录 */
		public static final String customerlogin = "customerlogin";
		/** 用户登录 */
		public static final String customerlogin2 = "customerlogin2";

		/** 忘记密码，获取安全密码 */
		public static final String customergetscode = "customergetscode";

		/** 重置密码 */
		public static final String customergetpwd = "customergetpwd";

		/** 用户修改密码 customerchgpwd */
		public static final String customerchgpwd = "customerchgpwd";

		/** 获取城市列表citylist */
		public static final String citylist = "citylist";

		/** 获取区域列表 */
		public static final String arealist = "arealist";

		/** banner图片 */
		public static final String banner = "banner";

		/** 登录后信息获取 */
		public static final String usrinfo = "usrinfo";

		/** 用户属性修改 */
		public static final String addusrinfo = "addusrinfo";

		/** 积分列表 */
		public static final String pointlist = "pointlist";

		/** 我的活动列表 usractivitylist */
		public static final String usractivitylist = "usractivitylist";

		/** 参加活动 activityjoin */
		public static final String activityjoin = "activityjoin";

		/** 活动列表 activitylist */
		public static final String activitylist = "activitylist";

		/** 用户所有订单列表 usrorderlist */
		public static final String usrorderlist = "usrorderlist";

		/** 活动用户列表 activityusrlist */
		public static final String activityusrlist = "activityusrlist";

		/**
		 * 教练订单取消
		 */
		public static final String caochorderdel = "coachorderdel";

		/** 活动详细信息 */
		public static final String activitydetail = "activitydetail";

		/** 我要发起新活动 */
		public static final String addactivity = "addactivity";

		/** 获取场馆列表 */
		public static final String venueslist = "venueslist";

		/** 获取场馆价格 */
		public static final String siteprice = "siteprice";

		/** 读取某个场馆的图片 */
		public static final String venuespics = "venuespics";

		/** 用户收藏 */
		public static final String usrcollect = "usrcollect";

		/** 用户反馈 */
		public static final String feedback = "feedback";

		/** 教练订单 */
		public static final String coachorder = "coachorder";

		/** 教练订单添加 */
		public static final String coachorderadd = "coachorderadd";

		/** 教练订单提交 */
		public static final String coarchordersubmit = "coarchordersubmit";

		/** 订单详细信息 coachorderquery */
		public static final String coachorderquery = "coachorderquery";

		/** 场馆订单添加 */
		public static final String venuesorderadd = "venuesorderadd";

		/** 查询某个场馆的订单 */
		public static final String venuesorderquery = "venuesorderquery";

		/** 场馆订单取消 */
		public static final String venuesorderdel = "venuesorderdel";

		/** 场馆详情 */
		public static final String venuesdetail = "venuesdetail";

		/** 场馆收藏 */
		public static final String venuescollect = "venuescollect";

		/** 场馆订单 */
		public static final String venuesorder = "venuesorder";

		/** 教练列表 */
		public static final String coachlist = "coachlist";

		/** 教练详情 */
		public static final String coachdetail = "coachdetail";

		/** 教练收藏 */
		public static final String coachcollect = "coachcollect";

		/** 订单验证提交 */
		public static final String venuesordersubmit = "venuesordersubmit";

		/** 培训信息详情 traindetail */
		public static final String traindetail = "traindetail";

		/** 提交培训订单 trainordersubmit */
		public static final String trainordersubmit = "trainordersubmit";

		/** 充值 */
		public static final String recharge = "recharge";

		/** 充值成功 */
		public static final String rechargesuccess = "rechargesuccess";

		/** 取消收藏 cancelcollect */
		public static final String cancelcollect = "cancelcollect";

		/** 推送消息 deliverysuccess */
		public static final String deliverysuccess = "deliverysuccess";

		public static final String eventreminder = "eventreminder";

		/** 最新版本 androidversion */
		public static final String androidversion = "androidversion";

		/** 搜索 searchlist */
		public static final String searchlist = "searchlist";

		/** 新闻详情 newsdetail */
		public static final String newsdetail = "newsdetail";
	}

	/*********************************
	 * 球友相关
	 ********************************/
	public final static String ADD_BALL_FRIEND = "customerattention";
	public final static String DELTE_BALL_FRIEND = "customerremoveatt";
	public final static String GET_BALL_FRIEND_LIST = "customerattentionlist";
	public final static String BALL_FRIENDS_LIST = "customerfriendlist";
	public final static String GET_BALL_FRIEND_DETAIL = "customerdetail";

	public final static String GET_NEARBY_FRIENDS = "customernearby";
	public final static String CUSTOMER_LIST = "customerlist";

	/****************************** 新闻 ******************************/
	/** 新闻 */
	public final static String GET_NEWS_LIST = "messagelist";
	/** 新闻未读数 */
	public final static String HOME_NEWS_COUNT = "getmessageqty";
	/** 获取新闻热点 */
	public final static String GET_HOT_TOPIC = "hottopiclist";
	/** 首页banner */
	public final static String HOME_BANNER = "banner";

	/***************************** 城市、区域、场馆 *******************************/

	public final static String GET_CITY_LIST = "citylist";
	/**
	 * GET_CITY_LIST, GET_AREA_LIST and GET_VENCE_LIST hold the same request strings as
	 * REQUEST.citylist, REQUEST.arealist and REQUEST.venueslist, so either constant sends the same
	 * request.
	 */
	public final static String GET_AREA_LIST = "arealist";
	public final static String GET_VENCE_LIST = "venueslist";
	public final static String ADD_ONE_VENCE = "venuesregister";

	/***************************** 球会 *******************************/

	public final static String GET_BALLWILL_LIST = "clublist";
	public final static String GET_JOIN_EVENT_LIST = "clubeventsjlist";
	public final static String GET_MANAGER_EVENT_LIST = "clubeventsmlist";
	public final static String GET_BALL_WILL_DETAIL = "clubdetail";
	public final static String GET_BALL_WILL_MM_LIST = "clubmemberlist";
	public final static String GET_EVENT_DETAIL = "clubeventsdetail";
	public final static String GET_CLUB_MM_DETAIL = "clubmemberdetail";
	public final static String GET_USED_DETAIL = "clubzeventsdata";

	public final static String CLUE_JOIN = "clubjoin";
	public final static String CLUE_JOIN_CHECK = "clubjoinaudit";
	public final static String CHANGE_CLUB_CHECK_RULE = "clubauditmethod";
	public final static String CHANGE_CLUB_BG_COLOR = "clubbackcolor";
	public final static String SEARCH_CLUB = "clubsearch";
	public final static String COLLECT_CLUB = "clubcollect";
	public final static String RESET_CLUB_MM_RIGHT = "clubmemberright";
	public final static String RESET_CLUB_MM_BALANCE = "clubmemberbalanceadd";
	public final static String REMOVE_BALL_WILL_MM = "clubmemberremove";
	public final static String EXIT_CLUB = "clubmemberquit";

	public final static String EDIT_BALL_WILL = "clubmodify";
	public final static String CREATE_BALL_WILL = "clubregister";

	public final static String CREATE_ONCE_EVENT = "clubeventssubmit";
	public final static String CREATE_USED_EVENT = "clubzeventssubmit";

	public final static String EVENT_JOIN_SUBMIT = "clubeventsjoinsubmit";

	/*****************************
	 * 球会成员排列方式
	 ********************************/
	private static HashMap<String, Integer> memSortMap = null;
	private static HashMap<String, Integer> memSortMap2 = null;

	/**
	 * Maps a club role title to a sort rank: 3, then 2, then 1. Roles not listed, such as ordinary
	 * members, return null from get(). That null throws if it is unboxed into an int without a
	 * check.
	 */
	public static HashMap<String, Integer> getMemSorMap() {
		if (memSortMap == null) {
			memSortMap = new HashMap<String, Integer>();

			memSortMap.put("会长", 3);
			memSortMap.put("财务管理员", 2);
			memSortMap.put("管理员", 1);
		}

		return memSortMap;
	}

	/**
	 * A second ranking in which both admin roles share rank 1. Ordinary members and a blank role
	 * name both rank -1. The two removal actions map to 0 and -2, so role titles and action labels
	 * are looked up in the same table.
	 */
	public static HashMap<String, Integer> getMemSorMap2() {
		if (memSortMap2 == null) {
			memSortMap2 = new HashMap<String, Integer>();

			memSortMap2.put("会长", 3);
			memSortMap2.put("财务管理员", 1);
			memSortMap2.put("管理员", 1);
			memSortMap2.put("会员", -1);
			memSortMap2.put("", -1);
			memSortMap2.put("移除管理权限", 0);
			memSortMap2.put("移除成员", -2);
		}

		return memSortMap2;
	}

	/*****************************
	 * 活动颜色
	 ********************************/

	public static HashMap<String, String> eventColorMap = null;

	/**
	 * Maps an event status text to a hex colour string. Some statuses share a value: both full
	 * statuses get the same colour, and the three closed or ended statuses get another. A status
	 * not in the map returns null.
	 */
	public static HashMap<String, String> getEventColorMap() {
		if (eventColorMap == null) {
			eventColorMap = new HashMap<String, String>();

			eventColorMap.put("爆满", "#FF0000");
			eventColorMap.put("已爆满", "#FF0000");
			eventColorMap.put("报名中", "#FF7800");
			eventColorMap.put("已报名", "#1CB0F6");
			eventColorMap.put("已截止", "#3AC13D");
			eventColorMap.put("截止报名", "#3AC13D");
			eventColorMap.put("活动结束", "#3AC13D");
			eventColorMap.put("已保存", "#E5E5E5");
		}

		return eventColorMap;
	}

	/**************************** 数据库相关 ********************************/

	public static final String DATABASE_NAME = "valsavia.db";
	public static final int DATABASE_VERSION = 4;
	public static final String TABLE_NAME_MYFOOT = "t_myfoot";
	public static final String TABLE_NAME_MYSEARCH = "t_mysearch";
	public static final String TABLE_NAME_CITY = "t_city";

	/**************************** 页面跳转 ********************************/
	
	public static HashMap<Integer, Class> switcherMap = null;

}
