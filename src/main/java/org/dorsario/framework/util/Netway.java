/*
 * Sends HTTP POST requests to one configured server and returns each reply body as a string. A
 * caller sets the base address, and optionally a charset, through a constructor or setServerURL,
 * then calls a postPage overload. The first overload sends a raw text body as XML, and the other
 * two send Properties as a URL-encoded form. Each overload builds an HttpPost and hands it to
 * post, which executes it on the instance's client and decodes the reply through
 * getResponseContent.
 */
package org.dorsario.framework.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * netway是网络连接功能类，通过URL连接进行POST访问
 */
public class Netway {
    private final static Logger logs         = Logger.getLogger(Netway.class);

    /**
     * One client per instance, reused by every postPage call on that instance.
     */
    private HttpClient  httpClient = new DefaultHttpClient();

    private String      serverURL  = "";
    /**
     * This one charset encodes the request body, is named in the XML Content-Type header, and
     * decodes the reply bytes.
     */
    private String	encoding="UTF-8";
    private Netway(){}
    
    /**
     * 初始化访问地址
     * @param serverURL http访问
     */
    public Netway(String serverURL){
    	this.serverURL=serverURL;
    }
    
    public Netway(String serverURL,String encoding
   ){
    	this.serverURL=serverURL;
    	this.encoding=encoding;
    }
    
    private String getURL(String page) {
	return serverURL + "/" + page;
    }

    /** 网络连接POST访问远程服务器
	 * 
	 * @param sData 需要发送的xml数据块
	 * @return 访问返回结果
	 * @throws Exception
	 */
    public  String postPage(String sData)throws Exception{
	HttpPost httpPost = new HttpPost(serverURL);
	StringEntity myEntity=new StringEntity(sData,encoding);
	 // With encoding GBK the header reads text/xml; charset=GBK, which matches the bytes the
	 // entity was built with.
	 httpPost.addHeader("Content-Type", new StringBuilder("text/xml; charset=").append(encoding).toString());
	httpPost.setEntity(myEntity);
	String body =post(httpPost);
	// abort runs only after post has read the whole reply into a string.
	httpPost.abort();
	return body;
    }
    
    /** 网络连接POST访问远程服务器
     * 
     * @param page 相对serverURL的页面路径
     * @param pdata 需要传输的数据Properties
     * @return 返回的数据字符串
     * @throws Exception
     */
    public String postPage(String page, Properties pdata) throws Exception {
	String url = getURL(page);
	HttpPost httpPost = new HttpPost(url);
	// Pairs come from the Properties hashtable in its own iteration order. Because get is used
	// rather than getProperty, default properties are not sent, and a key or value that is not a
	// String fails the cast with ClassCastException.
	List data = new ArrayList();
	Enumeration keys = pdata.keys();
	while (keys.hasMoreElements()) {
	    String k = (String) keys.nextElement();
	    String v = (String) pdata.get(k);
	    data.add(new BasicNameValuePair(k, v));
	}
	httpPost.setEntity(new UrlEncodedFormEntity(data, encoding));

	String body = post(httpPost);
	httpPost.abort();
	return body;
    }

    /** 网络连接POST访问远程服务器
     * 
     * @param pdata 需要传输的数据Properties
     * @return 返回的数据字符串
     * @throws Exception
     */
    public String postPage(Properties pdata) throws Exception{
	// Same form encoding as the page overload, but posted to serverURL itself.
	HttpPost httpPost = new HttpPost(serverURL);
	List data = new ArrayList();
	Enumeration keys = pdata.keys();
	while (keys.hasMoreElements()) {
	    String k = (String) keys.nextElement();
	    String v = (String) pdata.get(k);
	    data.add(new BasicNameValuePair(k, v));
	}
	httpPost.setEntity(new UrlEncodedFormEntity(data, encoding));
	String body = post(httpPost);
	httpPost.abort();
	return body;
    }
    

    private String post(HttpUriRequest httpUriRequest) throws Exception {
	HttpResponse httpresponse = httpClient.execute(httpUriRequest);
	HttpEntity entity = httpresponse.getEntity();
	return getResponseContent(entity);
    }

    
    /**
     * Reads the whole entity into memory and decodes it with the instance charset, whatever
     * charset the response declares.
     */
    public String getResponseContent(HttpEntity responseEntity) throws Exception{
    	byte[] bytes = EntityUtils.toByteArray(responseEntity);
		
    	return new String(bytes,encoding);
    }
    /**
     * @param serverURL
     *            the serverURL to set
     */
    public void setServerURL(String serverURL) {
	this.serverURL = serverURL;
    }

    /**
     * @return the serverURL
     */
    public String getServerURL() {
	return serverURL;
    }
    
    /**
     * Posts a short plain string as XML to a fixed endpoint and prints either the decoded reply or
     * the stack trace.
     */
    public static void main(String[] args) {
	try {
		String sData = "aaaaaaaaa";
		Netway netway = new Netway("http://203.0.113.10:8080/channel/HttpChannel");
		String s = netway.postPage(sData);
		System.out.println(s);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}
}
