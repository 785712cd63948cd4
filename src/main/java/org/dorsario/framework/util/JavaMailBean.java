/*
 * Sends mail over SMTP and reads mail from POP3 inboxes, built on a JavaMail Session held with its
 * Properties and MailAuthenticator. To send, sendMail(String[], ...) builds a message with
 * createMimeMessage and passes it to sendMail(MimeMessage), which reads the SMTP settings from
 * ResourcesUtil and replaces the held session and authenticator. To receive, receiveMail copies
 * each inbox message to a temporary .eml file, parses that copy into string fields with getFrom,
 * decode and getMailContent, and flags the server message for deletion. The mimeMessage and
 * charset fields are overwritten by each send or received message, so one instance should not be
 * used from several threads at once.
 */
package org.dorsario.framework.util;

import com.sun.mail.util.CRLFOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.exception.BusinessException;

public class JavaMailBean {
    /**
     * Matches an RFC 2047 encoded word such as =?charset?B?text?= or its Q form,
     * case-insensitively, with group 1 holding the charset name.
     */
    private static Pattern encodeStringPattern = Pattern.compile("=\\?(.*?)\\?(B|Q)\\?(.*?)\\?=",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Headers scanned in receiveMail for the first encoded word, whose charset is then used for
     * the message body.
     */
    private final String[] CHARSET_HEADER = {"Subject", "From", "To", "Cc", "Delivered-To"};
    /**
     * Charset of the message currently being parsed by receiveMail, reset to UTF-8 for each
     * message and passed to deleteHtmlTag.
     */
    private String charset = "UTF-8";
    
    private static final Log log = LogFactory.getLog(JavaMailBean.class);

    private Properties props; //  邮件会话属性
    private MailAuthenticator ma; //  邮件鉴权类
    private Session s; //  邮件会话对象

    private MimeMessage mimeMessage;
    public String path = null;

    /**
     * Uses the JVM system properties object itself, so the SMTP keys that sendMail(MimeMessage)
     * later puts into props also become system properties; mimeMessage stays null until a send or
     * receive sets it.
     */
    public JavaMailBean() {
        props = System.getProperties(); //  获得系统属性对象
        s = Session.getInstance(props); //  获得邮件会话对象
    }

    /**
     * The session is built with the given authenticator, so connects that need a password can ask
     * it.
     */
    public JavaMailBean(Properties props, MailAuthenticator ma) {
        this.props = props;
        this.ma = ma;
        s = Session.getInstance(props, ma);
        mimeMessage = new MimeMessage(s);
    }

    public MailAuthenticator getMa() {
        return ma;
    }

    public void setMa(MailAuthenticator ma) {
        this.ma = ma;
    }

    public void setMimeMessage(MimeMessage value) {
        mimeMessage = value;
    }

    public MimeMessage getMimeMessage() {
        return mimeMessage;
    }

    public Properties getProps() {
        return props;
    }

    public void setProps(Properties props) {
        this.props = props;
    }

    public Session getS() {
        return s;
    }

    public void setS(Session s) {
        this.s = s;
    }
    
    public void makeEml(String filename)
    {
    	
    }

    /**
     * 发送邮件（不带鉴权）
     *
     * @throws MessagingException
     */
    public void sendMail(File eml) throws javax.mail.MessagingException {
        // Loads a saved .eml file into mimeMessage with the held session and sends it to every
        // recipient in its own headers; an unreadable file becomes a BusinessException without a
        // cause.
        InputStream fis = null;
        try {
            fis = new FileInputStream(eml);
        } catch (Exception e) {
            throw new BusinessException("载入eml文件出错！",null);
        }
        try {
            mimeMessage = new MimeMessage(this.s, fis);
        } finally {
            IOUtils.closeQuietly(fis);
        }

        // connect() with no arguments takes host, port and user from the session properties.
        Transport transport = s.getTransport("smtp");
        try {
            transport.connect();
            Address[] adds = mimeMessage.getAllRecipients();
            transport.sendMessage(mimeMessage, adds);
        } finally {
            transport.close();
        }
    }
    
    /**
     * 接收邮件 
     * @param popServer 服务器名
     * @param popUser 用户名
     * @param popPassword 密码
     * @return 以用户名为键的邮件信息列表，每封邮件为一个包含发件人、收件人、时间、主题、抄送和正文的Map
     */
    public Map<String, List<Map<String, String>>> receiveMail(String popServer,String[] popUser,String[] popPassword, int emailType) {
        //  采用pop3 协议接收服务
    	int recCounts = 15;
    	Map<String, List<Map<String, String>>> mailMap = new HashMap<String, List<Map<String, String>>>();
    	// popUser and popPassword are parallel arrays matched by index. If one account fails, it
    	// is logged, keeps only the messages read before the failure (none if it fails before
    	// its inbox opens, when it is left out of the result), and the loop moves on.
    	for(int i=0;i<popUser.length;i++)
    	{
    		Store store = null;
            Folder folder = null;
            
            try{
                //  获得POP3协议
                store = s.getStore("pop3");
                store.connect(popServer,popUser[i],popPassword[i]);
                //  获得默认文件夹
                folder = store.getDefaultFolder();
                log.debug("folder.list().length "+folder.list().length);
                if(folder == null) throw new Exception("No default folder");
                //  获得POP3 收件箱
                folder = folder.getFolder("INBOX");
                if(folder == null) throw new Exception("No POP3 INBOX");
                //  以读写方式打开收件箱
                if(!folder.isOpen()) folder.open(Folder.READ_WRITE);
                log.debug("folder.isOpen() "+folder.isOpen());
                //  获得收件箱邮件
                Message[] msgs = folder.getMessages();
                int count = msgs.length ;
                log.debug("msgs.length "+msgs.length);
                // The recCounts limit of 15 means only the first 15 inbox messages of each account
                // are read on this call; -1 would lift the limit.
                if(recCounts != -1){
                	if(count > recCounts){
                		count = recCounts;
                	}
                }
                    //  获得邮件对象，遍历并接收邮件
                    List<Map<String, String>> msgList = new ArrayList<Map<String, String>>();
                    // The list is registered before any message is read, so an account whose inbox
                    // opened keeps an entry even if it holds no messages.
                    mailMap.put(popUser[i], msgList);
                    for(int num=0;num<count;num++)
                    {
                        // Keeps the folder's own message; after the reparse below, only msg still
                        // refers to the server copy.
                        mimeMessage = (MimeMessage)msgs[num];
                        
                        // The serial number names a temporary file in the working directory.
                        String id = getSerialNo();
                        File file = new File(id+".eml");
                        Map<String, String> msgMap = new HashMap<String, String>();
                        
        				//将邮件写入eml文件
        				OutputStream out = null;
        				try {
        					out = new FileOutputStream(file);
        					// CRLFOutputStream writes each line ending as CRLF, the form the file
        					// is parsed back from below.
        					CRLFOutputStream cr=new CRLFOutputStream(out);
        					mimeMessage.writeTo(cr);
        					cr.close();
        					out.close();
        				} catch (Exception e) {
        					throw new BusinessException("写入eml文件出错！", e);
        				} finally {
        					if (out != null)
        						out.close();
        				}
        				
        				//读取eml文件生成MimeMessage
        				MimeMessage msg = mimeMessage;
        				// msg keeps the server message so the DELETED flag is set on the folder's
        				// copy, while mimeMessage is replaced by the version parsed from the file.
        				InputStream fis = new FileInputStream(file);
        				// The reparse uses a fresh session on system properties with no
        				// authenticator, because parsing needs no server.
        				javax.mail.Session mailSession=	Session.getInstance(System.getProperties(), null); 
        				try {
        					mimeMessage = new MimeMessage(mailSession,fis);
        				} finally {
        					fis.close();//关闭输入流
        				}
        				
        				//查看新邮件中信息并删除这个临时邮件
        				//取第一个带编码的邮件头中的字符集
        				Enumeration enumeration = mimeMessage.getMatchingHeaderLines(CHARSET_HEADER);
        				// Only the first encoded header among CHARSET_HEADER sets the field
        				// charset, which later drives deleteHtmlTag. If no header matches, it
        				// stays UTF-8 for this message.
        				charset = "UTF-8";
        				// Example: a Subject header of =?GBK?B?...?= sets charset to GBK and stops
        				// the scan.
        				while (enumeration.hasMoreElements()) {
        					String header = (String) enumeration.nextElement();
        					log.debug("header is  "+header);
        					Matcher m = encodeStringPattern.matcher(header);
        					if (m.find()) {
        						String headCharset = m.group(1); 
        						String charsets = m.group();
        						if (headCharset != null) {
        							if ("".equals(headCharset)) {                      
        							}
        						}
        						charset = headCharset;
        						log.debug("guess mail charset is " + headCharset);
        						log.debug("guess mail charsets is !!!!!!!!!!!!!!!!!!!!!" + "====> " + charsets);
        						break;
        					}
        				}
        				// A temporary file that cannot be deleted is only logged and stays on
        				// disk; reading goes on.
        				boolean b = false;
        				try {
        					b = file.delete();
        				} catch (Exception e){
        					b = false;
        				} finally {
        					if (!b) {
        						log.debug("fis.close();解析邮件后无法删除ftp下载到本地的临时文件=>" + file.getName());
        					} else {
        						log.debug("fis.close();解析邮件后成功删除ftp下载到本地的临时文件=>" + file.getName());
        					}
        				}
        				
                        //  解析邮件的发件人
                        String from = getFrom(mimeMessage);
                        log.debug("接收邮件，来自："+from);
                        String to =null;
                        msgMap.put("mailSender", from);
                        //--收件人地址列表
                        InternetAddress[] toAdd = null;
						try {
							// Only the first TO address is kept; a message with no TO header
							// leaves mailReceiver null.
							toAdd = (InternetAddress[])mimeMessage.getRecipients(Message.RecipientType.TO);
							if(toAdd!= null){
								to = decode(toAdd[0].getAddress().toString());
							}
						} catch (Exception e) {
							throw new BusinessException("解析收件人地址出错!", e);
						} 
                        log.debug("接收邮件，到："+to);
                        msgMap.put("mailReceiver", to);
                        // The header's sent date, not the arrival time, is formatted to the minute
                        // for mailReceiveTime.
                        String receivedDate = mimeMessage.getSentDate() == null ? null
                                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mimeMessage.getSentDate());
                        msgMap.put("mailReceiveTime", receivedDate);
                        //  解析邮件主题
                        String subject = mimeMessage.getSubject() == null ? null
                                : MimeUtility.decodeText(mimeMessage.getSubject());
                        msgMap.put("mailSubject", subject);
                        //抄送地址
                        InternetAddress[] ccAdd = null;
                        String cc =null;
						try {
							ccAdd = (InternetAddress[])mimeMessage.getRecipients(Message.RecipientType.CC);
							if(ccAdd!= null){
								cc = decode(ccAdd[0].getAddress().toString());
							}
						} catch (Exception e) {
							throw new BusinessException("CC_Address error!", e);
						} 
                        msgMap.put("mailCc", cc);
                        try {
                        	DateUtils.format(new java.util.Date(),"yyyy-MM-dd");
                            //邮件正文
                            StringBuffer bodytext = new StringBuffer();
                            // bodytext starts empty for each message, so mailContent holds only
                            // this message's text parts, concatenated.
                            String emailContent = getMailContent(mimeMessage, bodytext);
                        	//邮件内容
                        	emailContent = UseLineStripper.deleteHtmlTag(emailContent,charset);
                            msgMap.put("mailContent",emailContent);
                            log.debug("解析邮件内容 "+emailContent);
                        }catch (Exception e) {
                            e.printStackTrace();
                            throw new BusinessException("调用邮件统一处理接口！", e);
                        }
                        // Flagged messages are expunged by folder.close(true) in the finally
                        // block. The list is already in mailMap, so when a later message throws,
                        // the ones read before it are still returned.
                        msg.setFlag(Flags.Flag.DELETED, true);
                        msgList.add(msgMap);
                    }
 
            }catch(Exception ex)
                {
                log.debug("接收邮件失败 Receive Email Failed");
                ex.printStackTrace();
            }finally
            {
                try 
                {
                    log.debug("close");
                    if (folder != null) {
                        // Passing true expunges every message flagged DELETED above when the
                        // folder closes.
                        folder.close(true);
                        log.debug("folder.close(true);");
                    }
                    if (store != null) {
                        store.close();
                        log.debug("store.close();");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }    		
    	}        
        return mailMap;
    }    
    /**
     * @param str  the encoding string
     * @return  the decoded string
     * @throws Exception
     */
    private String decode(String str) throws Exception {
        // A null input is treated as empty. Strings without a GB2312, GBK or UTF-8 encoded-word
        // marker are re-read through getstr; the rest are padded by fill and then decoded by
        // MimeUtility.
        if (str == null) {
            str = "";
        }
        // The check ignores case because it lower-cases the string; encoded words in other
        // charsets take the getstr path.
        if (str.toLowerCase().indexOf("=?gb2312") == -1 &&
            str.toLowerCase().indexOf("=?gbk") == -1 &&
            str.toLowerCase().indexOf("=?utf-8") == -1) {
            return getstr(str);
        } else {
            return MimeUtility.decodeText(fill(str));
        }
    }

    /** 把字符串 str 的 ISO8859-1 字节按平台默认字符集重新解码 */
    private static String getstr(String str) {
        // Any exception yields an empty string instead of an error.
        try {
            return new String(str.getBytes("ISO8859-1"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * get mail sender's address
     * @param mimeMessage 邮件消息对象 
     * @return  sender
     * @throws Exception
     */
    private String getFrom(Message mimeMessage) throws Exception {
        String fromaddr = null;
        //--发件人地址
        InternetAddress[] address = null;

        // Returns a fixed placeholder text when the message has no From header; otherwise only the
        // first sender address is decoded.
        address = (InternetAddress[])mimeMessage.getFrom();
        if (address == null) {
            return "未指定发件人";
        } else {
            String from = address[0].getAddress();
            fromaddr =decode(from);
        }

        return fromaddr;
    }

    /**
     * get mail content 获取邮件的内容
     * @param part  邮件体
     * @param bodytext 存储正文的字符串
     * @throws Exception
     */
    public String getMailContent(Part part, StringBuffer bodytext) throws Exception {
        //  如果是文本类型的附件，通过getContent方法可以取到文本内容，但这不是我们需要的结果，所以在这里要做判断
        String contenttype = part.getContentType();
        // Any content type containing "name", for example one with a name= parameter, is treated
        // as an attachment and its text is skipped.
        int nameindex = contenttype.indexOf("name");
        boolean conname = false;
        if (nameindex != -1) {
            conname = true;
        }
        log.debug("CONTENTTYPE: " + contenttype);
        // text/plain and text/html parts both append raw content, so a multipart/alternative
        // message yields its text twice, once per form.
        if (part.isMimeType("text/plain") && !conname) {
            bodytext.append((String) part.getContent()); 
        } else if (part.isMimeType("text/html") && !conname) {
           bodytext.append((String) part.getContent());
        } else if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            int counts = multipart.getCount();
            for (int i = 0; i < counts; i++) {
                getMailContent(multipart.getBodyPart(i), bodytext);
            }
        } else if (part.isMimeType("message/rfc822")) {
            // A forwarded message attached as message/rfc822 is searched the same way; any other
            // type adds nothing.
            getMailContent((Part) part.getContent(), bodytext);
        }
        // Nested calls return partial text that callers ignore; only the top-level return holds
        // the whole body.
        return bodytext.toString();
    }
    /**
     * 为编码字符串中的Base64部分补齐填充符"="
     * @param str 
     * @return  String 补齐后的字符串
     */
    private String fill(String str) {
        // Pads the Base64 text between the last two question marks to a multiple of four. Example:
        // =?UTF-8?B?abcdef?= has a payload of 6 characters, 6 mod 4 is 2, so "==" is added, giving
        // =?UTF-8?B?abcdef==?=.
        StringBuffer sb = new StringBuffer();
        int last = str.lastIndexOf('?');
        String s1 = str.substring(0, last);
        String end = str.substring(last);
        int sec = s1.lastIndexOf('?');
        String head = s1.substring(0, sec + 1);
        String mid = s1.substring(sec + 1);
        int len = mid.length();
        // A remainder of 1 gets "===", and the string is rebuilt as head, padded payload, then the
        // trailing "?=".
        int mod = len % 4;
        sb.append(head);

        switch (mod) {
        case 0:
            sb.append(mid);
            break;
        case 1:
            sb.append(mid + "===");
            break;
        case 2:
            sb.append(mid + "==");
            break;
        case 3:
            sb.append(mid + "=");
        }
        sb.append(end);
        return sb.toString();
    }

    /**
     * Each call rebuilds the session and authenticator from the configured host, port, user and
     * password, so any session or authenticator set earlier is replaced.
     */
    public void sendMail(MimeMessage mimeMessage) throws BusinessException {
        String host=ResourcesUtil.getProperties("mail.smtp.host");
        // A missing or non-numeric port raises NumberFormatException, which is not caught here.
        int port=Integer.parseInt(ResourcesUtil.getProperties("mail.smtp.port"));
        String userName=ResourcesUtil.getProperties("mail.username");
        String password=ResourcesUtil.getProperties("mail.password");
        // The port is stored as an Integer, while the host and flags are stored as strings.
        this.props.put("mail.smtp.host",host);
        this.props.put("mail.smtp.port", port);
        this.props.put("mail.smtp.auth", "true");
        this.props.put("mail.debug", "false");
        
        this.ma=new MailAuthenticator(userName,password);
        this.s=Session.getInstance(props,ma);
        Transport transport=null;
        try {
            transport = this.s.getTransport("smtp");
            // Connects with explicit credentials, so mail.smtp.auth and the authenticator are not
            // what supplies the login here.
            transport.connect(host, port, userName, password);
            Address[] adds = mimeMessage.getAllRecipients();
            // saveChanges updates headers such as Message-ID and Content-Type before the message
            // goes out.
            mimeMessage.saveChanges();
            transport.sendMessage(mimeMessage, adds);
       } catch (MessagingException me) {
        	throw new BusinessException(me.getMessage(),me);
        }finally{
        	try{
        		transport.close();
        	}catch(MessagingException e){ }
        }     
    }
    
    /**
     * Returns 1 on success and -1 on any exception, which is only printed; the sender is the
     * configured mail.username.
     */
    public int sendMail(String[] to,String subject,String body) throws BusinessException {
        try {
        	mimeMessage=createMimeMessage(to,null,
        			ResourcesUtil.getProperties("mail.username"),
        			subject,
        			body,null);
            // An empty to array throws here and is reported as -1.
            log.debug("邮件接收人:"+to[0]);
            log.debug("邮件标题："+subject);
            log.debug("邮件内容："+body);
            sendMail(mimeMessage);
            log.debug("邮件发送成功");
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Same as the three-argument form, except that files maps each attachment path to the file
     * name shown to the recipient.
     */
    public int sendMail(String[] to,String subject,String body, Map files) throws BusinessException {
        try {
        	mimeMessage=createMimeMessage(to,null,
        			ResourcesUtil.getProperties("mail.username"),
        			subject,
        			body,files);
            log.debug("邮件接收人:"+to[0]);
            log.debug("邮件标题："+subject);
            log.debug("邮件内容："+body);
            sendMail(mimeMessage);  
            log.debug("邮件发送成功");
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }
    /**
     * 获得序列号
     */
    public static synchronized String getSerialNo() {
        // Gives 17 timestamp digits, then a fixed 7, then two random digits from 00 to 99, 20
        // characters in all; names from the same millisecond differ only in the last two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        int serialOrder = 7;
        DecimalFormat nf = new DecimalFormat("00");
        // Math.random() is below 1, so randNum is at most 99 and the clamp below never changes it.
        int randNum = (int) (Math.random() * 100);
        if (randNum > 99) {
            randNum = 99;
        }

        return sdf.format(new Date()) + serialOrder + nf.format(randNum);
    }

    /**
     * Returns null for a null or empty array, or when no entry parses; null, blank or unparsable
     * entries are skipped, with unparsable ones logged.
     */
    public InternetAddress[] getInternetAddress(String[] addrs){
        InternetAddress iaddr[] = null;
        if(addrs!=null && addrs.length>0){
          List iaddrList = new ArrayList();
          for(int i=0; i<addrs.length; i++){
              if(addrs[i] ==null || addrs[i].trim().length() == 0)
                  continue;
              try{
                  // Each address is encoded as a UTF-8 B encoded word before being parsed.
                  iaddrList.add(new InternetAddress(MimeUtility.encodeText(addrs[i],"UTF-8", "B")));
              }catch(AddressException e){
                  log.error(e);
                  iaddr = null;
              }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                iaddr = null;
            }
          }
          // Only usable addresses are copied, so the result may be shorter than addrs.
          if(!iaddrList.isEmpty()){
              iaddr = new InternetAddress[iaddrList.size()];
              iaddrList.toArray(iaddr);
          }
          return iaddr;
        }else{
          return iaddr;
        }
    }
    
    public MimeMessage createMimeMessage(
            String[] to,
            String[] cc,
            String from,
            String subject,
            String body,
            Map filess){

          if(body==null)
              body="";
          // Built on a new session from props, not on the held session s.
          MimeMessage message = new MimeMessage(Session.getInstance(props));
          String messageContentMimeType = "text/html; charset=UTF-8";
          try{
        	
              if(to!=null)
                  message.setRecipients(MimeMessage.RecipientType.TO,getInternetAddress(to));
              
              if(from!= null)
              {
              	message.setFrom(new InternetAddress(MimeUtility.encodeText(from,"UTF-8", "B")));
              }
              else
              {
            	  from = "";
              }
              if(cc!=null)
                  message.setRecipients(MimeMessage.RecipientType.CC,getInternetAddress(cc));
              message.setSubject(MimeUtility.encodeText(subject,"UTF-8", "B"));
          
              MimeMultipart multipart = new MimeMultipart();
              // hasattachment starts true, so the body always goes into a multipart, after any
              // attachment parts.
              boolean hasattachment = true;
              if((filess!= null)&&(!filess.isEmpty()))
              {
                  Iterator files = filess.entrySet().iterator();
                  while (files.hasNext()) 
                  {
                      Map.Entry item = (Map.Entry) files.next();
                      // The map key is the local file path to attach; the value, through toString,
                      // becomes the encoded file name.
                      String file=(String) item.getKey();
                      MimeBodyPart mimebody = new MimeBodyPart();
                      FileDataSource fdatasource=new FileDataSource(file);
                      mimebody.setDataHandler(new DataHandler(fdatasource));
                      mimebody.setDisposition(Part.ATTACHMENT);
                      // Each attachment name is sent as a UTF-8 B encoded word.
                      mimebody.setFileName(MimeUtility.encodeText(item.getValue().toString(),"UTF-8", "B"));
                      multipart.addBodyPart(mimebody);
                      hasattachment=true;
                  }
              }
              if(hasattachment)
              {
                  // The body is sent as UTF-8 HTML, so plain text passed in is shown as HTML.
                  MimeBodyPart mimebody = new MimeBodyPart();
                  mimebody.setContent(body, messageContentMimeType);
                  multipart.addBodyPart(mimebody);
                  message.setContent(multipart);
              }
              else
              {
              	message.setText(body, "UTF-8");
              }
              // Every AddressException, MessagingException or other failure above is logged and
              // rethrown as a BusinessException with the same message.
              message.setSentDate(new Date());
          }catch (AddressException addre){
              if(log.isDebugEnabled())
                  addre.printStackTrace();
              log.error(addre);
              throw new BusinessException(addre.getMessage(), addre);
          }catch (MessagingException msge){
              if(log.isDebugEnabled())
                  msge.printStackTrace();
              log.error(msge);
              throw new BusinessException(msge.getMessage(), msge);
          }catch(Exception msge){
              if(log.isDebugEnabled())
                  msge.printStackTrace();
              log.error(msge);
              throw new BusinessException(msge.getMessage(), msge);
          }
          return message;
      }
    /**
     * Reads a local HTML file and sends it as the body of a test message through the configured
     * SMTP account, printing ok on success.
     */
    public static void main(String[] args) {
		try{
			String[] to = new String []{"sender@mail.example"};
			new HashMap<String, String>();
			String strFaxData =
				FileUtils.readFileToString(new File("E:\\temp\\test\\index (2).html"));
			JavaMailBean tv = new JavaMailBean();
			tv.sendMail(
					new String[] { "recipient@mail.example" },
					"test", strFaxData);
			System.out.println("ok");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
