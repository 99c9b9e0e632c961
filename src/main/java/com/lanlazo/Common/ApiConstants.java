/*
 * Holds the endpoint addresses and request parameter names that the SDK's HTTP calls use. Each
 * endpoint is the base address plus a path name, fixed once when the class is first loaded. The
 * Key fields give the exact field names put into request parameters, as YHSdkManager does when it
 * reports a role.
 */
package com.lanlazo.Common;

/**
 * http请求相关的参数
 */


public class ApiConstants {

	//基本路径, 系统属性 yh.baseUrl 可指向别的服务器(例如本机的服务端替身)
	private  static String baseUrl = System.getProperty("yh.baseUrl", "https://api.gamesdk.example/openApi/");
	public static String initUrl = baseUrl + "init";// 初始化网络请求地址
	public static String verificationCodeUrl = baseUrl + "getVerificationCode";// 获取验证码地址
	public static String phoneRegisterUrl = baseUrl + "phoneRegister";// 手机号注册
	public static String bindingPhoneUrl = baseUrl + "bindingPhone";// 绑定手机
	public static String autoLoginUrl = baseUrl + "autoLogin";// 自动登录地址
	public static String oneClickRegisterUrl = baseUrl + "oneClickRegister";// 一键注册地址
	public static String loginUrl = baseUrl + "login";// 登录接口
	public static String idCardAuthenticationUrl = baseUrl + "idCardAuthentication";// 身份证认证
	public static String resetPasswordUrl = baseUrl + "resetPassword";// 重置密码
	public static String giftUrl = baseUrl + "gift";// 礼包
	public static String gameNoticeUrl = baseUrl + "gameNotice";// 游戏公告
	public static String receiveGiftUrl = baseUrl + "receiveGift";// 领取礼包
	public static String roleReportUrl = baseUrl + "roleReport";// 角色上报
	public static String wechatPayUrl = baseUrl + "wechatPay";// 微信支付

	//统一的参数字段
	public static String signatureKey = "signature";//加密串
	/**
	 * Each Key value is the literal parameter name sent to the server, so changing a string
	 * changes the request field, not just the Java name.
	 */
	public static String packageNameKey = "packageName";//包名
	public static String osTypeKey = "osType";//系统类型
	public static String deviceIdKey = "deviceId";//设备号
	public static String ipAddressKey="ipAddress";//ip地址
	public static String osVersionKey="osVersion";//系统版本
	public static String sdkVersionKey="sdkVersion";//sdk版本

	public static String deviceNameKey = "deviceName";//设备名字
	public static String timeStampKey = "timeStamp";//时间戳
	public static String macAddressKey = "macAddress";//Mac地址
	public static String imeiKey = "imei";//imei
	public static String appIdKey = "appId";//游戏对应的appId

	public static String oaidKey = "oaid";//oaid

	public static String phoneKey = "phone";// 手机号
	public static String loginNameKey = "loginName";// 用户的登录名
	/**
	 * The wire names keep their own spelling and case, such as userID, type_code and idCArd below,
	 * and are used exactly as written.
	 */
	public static String userIdKey = "userID";// 用户的id
	public static String tokenKey = "token";// 登录token
	public static String autoTokenKey = "autoToken";// 一键登录token
	public static String passwordKey = "password";// 密码
	public static String verificationCodeKey = "verificationCode";// 验证码
	public static String oldPhoneKey = "oldPhone";// 老手机号
	public static String oldPhoneCodeKey = "oldPhoneCode";// 老手机验证码
	public static String typeCodeKey = "type_code";// 验证码类型
	public static String nameKey = "name";//用户姓名
    public static String idCardKey = "idCArd";//用户身份证

	public static String giftIdKey = "giftId";// 礼包的id
    public static String giftTypeKey = "giftType";//礼包类型

	//角色相关接口
	public static String reportRoleTypeKey = "reportRoleType";//上报信息的类型

	/**
	 * These role fields are filled from RoleInfo by YHSdkManager.setReportRoleInfo, which rejects
	 * empty server and role ids and names before sending.
	 */
	public static String serverIdKey = "serverId";//区服id
	public static String serverNameKey = "serverName";//区服名字
	public static String roleIdKey = "roleId";//角色id
	public static String roleNameKey = "roleName";//角色名字
	public static String roleLevelKey = "roleLevel";//角色等级
	public static String powerKey = "power";//角色的战斗力
	public static String roleTimeKey = "roleTime";//游戏角色角色创建时间
	public static String gMoneyKey = "gMoney";//角色拥有的金额
	public static String vipKey = "vip";//角色vip等级

	//支付相关字段
	public static String goodIdKey = "goodId";//商品id
	public static String descriptionKey = "description";//商品描述
	public static String cpOrderNoKey = "cpOrderNo";//应用的唯一订单号
	public static String amountKey = "amount";//支付的金额(原价)
	public static String discountAmountKey = "discountAmount";//优惠过后的金额

	public static String extraKey = "extra";//第三方应用自定义的数据

	public static String payTypeKey = "payType";//支付方式
}
