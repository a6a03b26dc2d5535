package com.pelviren.work;

import com.pelviren.bjnet.client.ValueCodec;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Properties;

/**
 * Properties 화일 처리
 */
public class XValueFile
{
	private Properties properties = null;
	private String filePath = null;
	private String keySuffix = "";  // -- key 접미어
	private boolean serialized = false;
	private boolean encodeValues = true; // 문자열 값 인코딩 사용 여부
	
	
	/**
	 *  Key Value Hash to File
	 *  @throws Exception
	 */
	public XValueFile(String sFilePath,HashMap hasedValue,String sKeySuffix,boolean bSerialized) throws Exception {
		this.serialized = bSerialized;
		
		String sKeySuffixValue = ((sKeySuffix == null) ? "" : sKeySuffix.trim());
		if(sKeySuffixValue.length() > 0) {
			sKeySuffixValue = "." + sKeySuffixValue;
		}
		
		this.filePath = sFilePath;
		this.keySuffix = sKeySuffixValue;
		
		boolean bExistFile = false;
		if(XFio.isFile(sFilePath) == true) {
			bExistFile = true;
		}
		boolean bNewFile = (bExistFile == false);
		
		if(this.serialized == true) {
			if(bNewFile == true) {
				this.properties=new Properties();
			}
			else {
				this.properties = (Properties)XFio.serFileToObject(sFilePath);
			}
			
			if(bNewFile == true) {
				this.save();
			}
		}
		else {
			// -- 화일필드 초기 read
			this.properties=XFio.readProperties(sFilePath,null,true);
		}
		
		// -- Hash 값 중 아직 없는 key만 추가
		if(hasedValue == null) {
			return;
		}
		Object[] arrayKey = hasedValue.keySet().toArray();
		for(int i=0;i < arrayKey.length;i++) {
			String sKeyField = this.toKey(arrayKey[i].toString());
			if(this.properties.containsKey(sKeyField) == false) {
				this.properties.put(sKeyField,hasedValue.get(arrayKey[i]));
			}
		}
	}
	
	/**
	 * 생성자
	 * @param sFilePath     저장 파일
	 * @param sKeySuffix    key 구분접미어
	 * @param bSerialized   파일 serialized 여부
	 */
	public XValueFile(String sFilePath,String sKeySuffix,boolean bSerialized) throws Exception {
		this(sFilePath,null,sKeySuffix,bSerialized);
	}
	
	public XValueFile(String sFilePath,String sKeySuffix) throws Exception {
		this(sFilePath,sKeySuffix,false);
	}
	
	public XValueFile(String sFilePath) throws Exception {
		this(sFilePath,"");
	}
	
	/**
	 * Loading 파일을 갱신함
	 * @return void
	 * @throws Exception
	 */
	public void loadUpdate() throws Exception
	{
		Properties propertiesUpdate = null;
		if(this.serialized == true) {
			propertiesUpdate = (Properties)XFio.serFileToObject(this.filePath);
		}
		else {
			propertiesUpdate = XFio.readProperties(this.filePath,null,false);
		}
		
		if(propertiesUpdate == null) {
			return;
		}
		
		Object[] arrayKey = propertiesUpdate.keySet().toArray();
		for(int i=0;i < arrayKey.length;i++) {
			this.properties.put(arrayKey[i],propertiesUpdate.get(arrayKey[i]));
		}
	}

	/**
	 * key에 해당하는 String값 리턴
	 * @param sKey    key
	 * @return String
	 * @throws Exception
	 */
	public String getString(String sKey,String sDefault) throws Exception {
		String sValueField = this.getRawValue(sKey,null);
		if(sValueField == null) {
			return sDefault;
		}
		
		if(this.encodeValues == true) {
			return ValueCodec.decodeString(sValueField);
		}
		return sValueField;
	}
	/**
	 * key에 해당하는 String값 등록(encode 사용 시 인코딩)
	 * @param sKey    key
	 * @param sValue  String Value
	 * @return void
	 * @throws Exception
	 */
	public void setString(String sKey,String sValue) throws Exception {
		// -- 인코딩 사용 시 값 인코딩
		if((this.encodeValues == true)&&(sValue != null)) {
			sValue = ValueCodec.encodeString(sValue);
		}
		this.setRawValue(sKey,sValue);
	}
	/**
	 * String 값 encode 사용
	 * @param bEncode
	 * @return void
	 */
	public void setStringEncode(boolean bEncode) {
		this.encodeValues = bEncode;
	}
	
	/**
	 * key에 해당하는 int값 리턴
	 * @param sKey    key
	 * @return int
	 * @throws Exception
	 */
	public int getInt(String sKey,int iDefault) throws Exception {
		String sValue = this.getString(sKey,String.valueOf(iDefault));
		return XLet.getInt(sValue);
	}
	
	/**
	 * key에 해당하는 int값 등록
	 * @param sKey    key
	 * @throws Exception
	 */
	public void setInt(String sKey,int iValue) throws Exception {
		this.setString(sKey,String.valueOf(iValue));
	}	

	/**
	 * key에 해당하는 byte[]값 리턴
	 * @param sKey    key
	 * @return byte[]
	 * @throws Exception
	 */
	public byte[] getByteArray(String sKey,byte[] byteDefault) throws Exception {
		String sValueField = this.getRawValue(sKey,null);
		if(sValueField == null) {
			return byteDefault;
		}
		
		return ValueCodec.decodeBytes(sValueField);
	}

	/**
	 * key에 해당하는 byte[]값 등록
	 * @param sKey    key
	 * @param byteValue  byte[] Value
	 * @return void
	 * @throws Exception
	 */
	public void setByteArray(String sKey,byte[] byteValue) throws Exception {
		String sValue = null;
		if(byteValue != null) {
			sValue = ValueCodec.encodeBytes(byteValue);
		}
		this.setRawValue(sKey,sValue);
	}
	
	/**
	 * key에 해당하는 Object값 리턴
	 * @param sKey    key
	 * @param oDefault      기본 Value
	 * @return Object
	 * @throws Exception
	 */
	public Object getObject(String sKey,Object oDefault) throws Exception {
		String sValueField = this.getRawValue(sKey,null);
		if(sValueField == null) {
			return oDefault;
		}
		
		byte[] byteValue = ValueCodec.decodeBytes(sValueField);
		return XFio.serByteArrayToObject(byteValue);
	}

	/**
	 * key에 해당하는 Object값 등록
	 * @param sKey    key
	 * @param oValue  Object Value
	 * @return void
	 * @throws Exception
	 */
	public void setObject(String sKey,Serializable oValue) throws Exception {
		byte[] byteValue = XFio.serObjectToByteArray(oValue);
		this.setByteArray(sKey,byteValue);
	}
	
	/**
	 * key에 해당하는 저장 문자열 리턴
	 * @param sKey    key
	 * @param sDefault      기본 Value
	 * @return String
	 * @throws Exception
	 */
	private String getRawValue(String sKey,String sDefault) throws Exception {
		String sKeyField = this.toKey(sKey);
		return this.properties.getProperty(sKeyField,sDefault);
	}
	/**
	 * key에 해당하는 저장 문자열 등록(null 이면 삭제), 변경 시 저장
	 * @param sKey    key
	 * @param sValueField  String Value
	 * @return void
	 * @throws Exception
	 */
	private void setRawValue(String sKey,String sValueField) throws Exception {
		String sKeyField = this.toKey(sKey);
		
		if(sValueField == null) {
			if(this.properties.containsKey(sKeyField) == false) {
				return;
			}
			this.properties.remove(sKeyField);
		}
		else {
			if(this.properties.containsKey(sKeyField) == true
					&&sValueField.equals(
							this.properties.getProperty(sKeyField,""))
					) {
				return;
			}
			this.properties.setProperty(sKeyField,sValueField);
		}
		this.save();
	}
	
	/**
	 * properties 저장
	 * @return void
	 * @throws Exception
	 */
	private void save() throws Exception {
		if(this.serialized == true) {
			XFio.serObjectToFile(this.properties,this.filePath);
		}
		else {
			XFio.writeProperties(this.filePath,this.properties);
		}
	}
	
	/**
	 * key 구분접미어 적용('#' 으로 시작하면 접미어 없이 사용)
	 * @param sKey    key
	 * @return String
	 * @throws Exception
	 */
	private String toKey(String sKey) throws Exception{
		if(sKey.startsWith("#") == true) {
			return sKey.substring(1);
		}
		
		return sKey + this.keySuffix;
	}
	/**
	 * key 존재여부
	 * @param sKey    key
	 * @return boolean
	 * @throws Exception
	 */
	public boolean containsKey(String sKey) throws Exception {
		return this.properties.containsKey(toKey(sKey));
	}
}
