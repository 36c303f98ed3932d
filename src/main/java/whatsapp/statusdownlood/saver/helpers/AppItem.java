/*
 * Plain holder for one app entry: each field is set on its own and starts null, so a getter
 * returns null for anything not yet set.
 */
package whatsapp.statusdownlood.saver.helpers;

/**
 * One app of the server's app list.
 */
public class AppItem {
	/**
	 * All five values are kept as strings, the arrange id and account number included.
	 */
	private String appName, storeLink, arrangeId, accountNo, attachment;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getStoreLink() {
		return storeLink;
	}

	public void setStoreLink(String storeLink) {
		this.storeLink = storeLink;
	}

	public void setArrangeId(String arrangeId) {
		this.arrangeId = arrangeId;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
}
