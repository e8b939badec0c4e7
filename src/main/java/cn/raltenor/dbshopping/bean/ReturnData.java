/*
 * Holds the outcome of a request: a status (SUCCESS, FAILED or NET_UNUSED), a message, an optional
 * total and error code, a message type, up to three lists of rows as string-keyed maps, and an
 * auth flag. Each constructor sets the status and message plus its own subset; other fields keep
 * Java defaults, so messageType and errorCode read 0 and the lists read null when not passed. It
 * is Serializable, so the map values must be serializable for the whole object to serialize.
 */
package cn.raltenor.dbshopping.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ReturnData implements Serializable {
	public static final int NET_UNUSED = -1;
	public static final int FAILED = 0; // 失败状态
	public static final int SUCCESS = 1; // 成功状态
	/**
	 * Every constructor sets this to one of the three constants above.
	 */
	private int issucess;  // 标识是否请求成功或者失败
	private int errorCode;
	private String total; // 总数
	private String msg;// 读取数据之后显示的消息
	private List<HashMap<String, Object>> data;
	private int messageType;
	private List<HashMap<String, Object>> otherData;
	private List<HashMap<String, Object>> thridData;
	//是否验证过
	private boolean isAuth;
	
	
	
	public ReturnData(int issucess,String msg,List<HashMap<String, Object>> data,int messageType){
		this.issucess=issucess;
		this.msg=msg;
		this.data=data;
		this.messageType=messageType;
	}
	/**
	 * Leaves every data list null; only the auth flag and message type are added.
	 */
	public ReturnData(int issucess,String msg,boolean isAuth,int messageType){
		this.issucess=issucess;
		this.msg=msg;
		this.isAuth=isAuth;
		this.messageType=messageType;
	}
	public ReturnData(int issucess,String msg,List<HashMap<String, Object>> data,int messageType,List<HashMap<String, Object>> otherData){
		this.issucess=issucess;
		this.msg=msg;
		this.data=data;
		this.messageType=messageType;
		this.otherData=otherData;
	}
	/**
	 * Here total comes after msg, while the constructor taking (issucess, total, msg, ...) puts it
	 * before; both are Strings, so swapping them compiles.
	 */
	public ReturnData(int issucess,String msg,String total,List<HashMap<String, Object>> data,int messageType,List<HashMap<String, Object>> otherData){
		this.issucess=issucess;
		this.msg=msg;
		this.total=total;
		this.data=data;
		this.messageType=messageType;
		this.otherData=otherData;
	}
	public ReturnData(int issucess,String msg,List<HashMap<String, Object>> data,int messageType,List<HashMap<String, Object>> otherData,List<HashMap<String, Object>> thridData){
		this.issucess=issucess;
		this.msg=msg;
		this.data=data;
		this.messageType=messageType;
		this.otherData=otherData;
		this.thridData=thridData;
	}
	public ReturnData(int issucess,String total,String msg,List<HashMap<String, Object>> data,int messageType){
		this.issucess=issucess;
		this.total =total;
		this.msg=msg;
		this.data=data;
		this.messageType=messageType;
	}
	
	/**
	 * Sets errorCode but not messageType, which stays 0.
	 */
	public ReturnData(int issucess,int errorCode,String msg,List<HashMap<String, Object>> data){
		this.issucess=issucess;
		this.errorCode = errorCode;
		this.msg=msg;
		this.data=data;
	}
	public ReturnData(int issucess,String msg,List<HashMap<String, Object>> data){
		this.issucess=issucess;
		this.msg=msg;
		this.data=data;
	}
	
	public ReturnData(int issucess,String msg) {
		super();
		this.issucess = issucess;
		this.msg = msg;
	}
	
	public ReturnData(int issucess,String msg,int messageType) {
		super();
		this.issucess = issucess;
		this.msg = msg;
		this.messageType=messageType;
	}
	public ReturnData(int issucess,int exceptionCode,String msg,List<HashMap<String, Object>> data,int messageType){
		this.issucess=issucess;
		this.errorCode=exceptionCode;
		this.msg=msg;
		this.data=data;
		this.messageType=messageType;
	}
	
	/**
	 * @return 标识是否请求成功或者失败（SUCCESS、FAILED、NET_UNUSED）
	 */
	public int getIssucess() {
		return issucess;
	}
	public void setIssucess(int issucess) {
		this.issucess = issucess;
	}
	
	/**
	 * @return 读取数据之后显示的消息
	 */
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * @return 数据
	 */
	public List<HashMap<String, Object>> getData() {
		return data;
	}
	/**
	 * Does the same as setData.
	 */
	public void setDate(List<HashMap<String, Object>> data) {
		this.data = data;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	/**
	 * @return 总数
	 */
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
	/**
	 * @return 信息类型
	 */
	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	
	/**
	 * @return 其他额外的数据
	 */
	public List<HashMap<String, Object>> getOtherData() {
		return otherData;
	}
	public void setOtherData(List<HashMap<String, Object>> otherData) {
		this.otherData = otherData;
	}

	public void setData(List<HashMap<String, Object>> data) {
		this.data = data;
	}
	public boolean isAuth() {
		return isAuth;
	}
	public void setAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}
	public List<HashMap<String, Object>> getThridData() {
		return thridData;
	}
	public void setThridData(List<HashMap<String, Object>> thridData) {
		this.thridData = thridData;
	}
}
