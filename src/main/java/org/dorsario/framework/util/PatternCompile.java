/*
 * Holds precompiled placeholder patterns and fills templates by looking up each match's first
 * capture group in a map. encodeStringPatternParse substitutes matches of the <%=name%> pattern or
 * of a regex the caller gives. getEncodeStringPattern lists the <%=name%> occurrences without
 * substituting them.
 */
package org.dorsario.framework.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternCompile {

    /**
     *  1# 搜索模式 正则表达式
     *  2# 正则表达式捕获参数组    
     */
    public final static Pattern encodeStringPattern=    Pattern.compile("\\#\\{(.*?)\\}",    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Because of CASE_INSENSITIVE, the literal (x) also matches (X).
     */
    public final static Pattern encodeStringPattern1=   Pattern.compile("<(.*?)>\\(x\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public final static Pattern encodeStringPattern3=   Pattern.compile("<\\%=(.*?)\\%>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public final static Pattern encodeStringPattern2=   Pattern.compile("<(.*?)>\\{(.*?)\\}", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static Pattern encodeStringPatternBbc=  Pattern.compile("\\$\\{(.*?)\\}",    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Without DOTALL, .* stops at a line end, so each response or file line is a separate match.
     * For the first line in main, group 1 is response and group 2 is ok.
     */
    private static Pattern encodeStringPatternFaxR=      Pattern.compile("(response|file)\\s*=\\s*(.*)",Pattern.CASE_INSENSITIVE);
	
    public static void main(String[] args) {
	
	
	String str = "<%=ACK1%>(X)referral received & follow-up action to be taken ";
	String str2=" response = ok"+System.getProperty("line.separator")+"file = /tmp/13090766404e06eca01ba87.tif";
	System.out.println(str2);
	Matcher m = encodeStringPatternFaxR.matcher(str2);
	System.out.println(m.groupCount());
	while(m.find()){
		System.out.println(m.group());
		System.out.println(m.group(0));
		System.out.println(m.group(1));
		System.out.println(m.group(2));
	}
	Map map = new HashMap();
	
	map.put("\r\n", "<br>");

	System.out.println("====================================");
	System.out.println(encodeStringPatternParse(map,str,true,"<(.*?)>",null));
	System.out.println("====================================");
	
	
	List list=getEncodeStringPattern("",null);
	for(int i=0;i<list.size();i++){
		String[] encodePattern=( String[])list.get(i);
		System.out.print(encodePattern[0]);
		System.out.println(encodePattern[1]);
	}
	
}
    
    /**
     * A non-empty regex, compiled with the same flags, replaces the <%=...%> pattern, and its
     * group 1 becomes the map key. For example, in main the regex <(.*?)> finds <%=ACK1%> with key
     * %=ACK1%. That key is not in the map, so emptyIfMissing removes the match, leaving
     * (X)referral received & follow-up action to be taken.
     */
    public static String  encodeStringPatternParse(Map map,String input,boolean  emptyIfMissing,String regex,Object[] defaults){
		if(map==null ||input==null)
			return null;
		
    	Matcher m=encodeStringPattern3.matcher(input);
    	 if(regex!=null && !"".equals(regex))
  			 m=Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(input); 
      
		StringBuffer sb = new StringBuffer();
	    // A match that takes none of the branches gets no appendReplacement call, so the next
	    // append or appendTail copies it unchanged. defaults[0] is not quoted, so any $ or
	    // backslash in it is read as a group reference.
	    while (m.find( )) {
	    	String mapkey=m.group(1);
	    	if (map.containsKey(mapkey)){
	    		// map values are inserted literally
	    		m.appendReplacement(sb,Matcher.quoteReplacement(map.get(mapkey).toString()));
	    	}
	    	else if (emptyIfMissing)
	    		m.appendReplacement(sb,"");
	    	else if (defaults!=null && defaults.length>0)   /* note: defaults ignored if length == 0 */
	    		m.appendReplacement(sb,(String)defaults[0]);
	    }	    
	    m.appendTail(sb);
	    return sb.toString();
	}
    
    
  /**
   * Returns one two-element array per <%=name%> occurrence, holding the whole match and then the
   * name. For a<%=X%>b that is <%=X%> and X, and empty input gives an empty list.
   */
  public static List  getEncodeStringPattern(String input,Object[] params){
			Matcher m=encodeStringPattern3.matcher(input);
			
		    List list=new ArrayList();
		    while (m.find( )) {
		    	String[] encodePattern=new String[2];
		    	encodePattern[0]=m.group(0);
		    	encodePattern[1]=m.group(1);
		    	list.add(encodePattern);
		    }	    
		return list;
	}
    
   
}
