/*
 * Collects the results of one run in public fields and turns them into four messages: plain-text
 * reports for assessment and replatforming runs, and a Gson-built JSON body for each. Callers fill
 * the fields and then call one builder. Each text builder also stores its output in
 * notificationMsg, and each JSON builder stores its output in apiMsg, so those fields hold the
 * last message built. The two list fields start empty rather than null, so the builders can
 * iterate and join them without a null check.
 */
package com.ixnovel.authentication.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String AMAZE_ASSESSMENT = "ASSESSMENT";
	public static final String AMAZE_REPLATFORMING = "REPLATFORMING";

	public String amazeRunType;
	public String amazeUser;
	/**
	 * Sent as userEmail in the assessment JSON, while the replatforming JSON sends amazeUser as
	 * emailId instead.
	 */
	public String userId;
	/**
	 * Set by AuthenticationImpl.sendPassToken to the encrypted key before the request is sent; no
	 * builder here reads it.
	 */
	public String userMsg;
	public String notificationMsg;
	public String apiMsg;

	public String amazeRunProjectName;
	/**
	 * The text reports print this with List.toString, for example [Java, Spring]. The assessment
	 * JSON joins it with commas and no spaces, giving Java,Spring.
	 */
	public List<String> amazeRunProjectTechnologies = new ArrayList<>();
	public int amazeRunProjectLOC;
	public int numOfMAcroApplications; // For Replatforming
	public int numOfMAcroServices; // For Replatforming
	public String targetAppServer; // For Replatforming
	public String targetDB; // For Replatforming
	public String targetCloud; // For Replatforming
	public String targetPaaS; // For Replatforming
	public String targetMessgaeBroker;// For Replatforming
	public String targetScheduler;// For Replatforming
	public String amazeRunProjectContainerizationReadiness;
	public String amazeRunProjectReplatformingReadiness;
	/**
	 * Stored as a double, so the text report prints 3 as 3.0, while the assessment JSON sends it
	 * truncated to an int.
	 */
	public double amazeRunProjectNumOfMacroServices;
	public String amazeRunProject_CD_Readiness;
	public String amazeRunProject_CI_Readiness;
	public String noOfDB;
	public String totalDBRecords;
	public String totalProcedures;
	public String totalMViews;
	public String totalTriggers;
	public String totalRules;
	public String totalIndexes;
	public String totalDefaults;
	public String totalDbLinks;
	public String totalFunctions;
	public String totalCursors;
	public String totalTables;
	public String totalViews;
	public String totalJavaProcedures;
	public String totalDbSize;
	public String messageBroker;
	public String messageBrokerName;
	public String applicationServerName;
	public String schedulerName;
	public String scheduler;
	public String dbVendors;
	public String onsitePercent;
	public String onsiteBillingRate;
	public String offshorePercent;
	public String offshoreBillingRate;
	public String numOfBatchServices;
	public String numOfOnlineServices;
	public String numOfMessageServices;
	public String impactedLinesOfCode;
	public String serviceType;
	public String applicationComplexity;

	public String assessmentDate;

	/**
	 * Each map must hold a String under dbErrorDetails, and it may hold a vendor name under
	 * dBVendorName.
	 */
	public List<Map<String, Object>> dbApiErrorList = new ArrayList<>();
	/**
	 * Each map is printed whole in the assessment text report and sent as the dbBreakupDetails
	 * array in the assessment JSON.
	 */
	public List<Map<String, Object>> dbApiDetailsList = new ArrayList<>();
	
	/**
	 * Printed in both text reports and sent in the assessment JSON unless a caller overwrites it.
	 */
	public String source = "Amaze";
	
	/**
	 * Empty unless set, and sent only in the assessment JSON.
	 */
	public String templateType = "";
	
	/**
	 * Builds the report as "LABEL : value" lines, and any unset String field prints as null.
	 */
	public String getAssessmentNotificationMessage()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		stringBuilder.append("Source : " + source);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE USER : " + amazeUser);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN TYPE : " + amazeRunType);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT NAME : " + amazeRunProjectName);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT TECHNOLOGIES : " + amazeRunProjectTechnologies.toString());
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT LOC : " + amazeRunProjectLOC);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT CONTAINERIZATION READINESS : " + amazeRunProjectContainerizationReadiness);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT REPLATFORM READINESS : " + amazeRunProjectReplatformingReadiness);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT NUMBER OF MACRO SERVICES : " + amazeRunProjectNumOfMacroServices);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT CD Readiness : " + amazeRunProject_CD_Readiness);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT CI Readiness : " + amazeRunProject_CI_Readiness);
		stringBuilder.append("\n");
		// Prints one line per database run: the dBVendorName entry, then the whole map, for
		// example AMAZE DB RUN FOR X : {dBVendorName=X, ...}.
		dbApiDetailsList.forEach(dbApi->{
			stringBuilder.append("AMAZE DB RUN FOR " + dbApi.get("dBVendorName") + " : " + dbApi);
			stringBuilder.append("\n");		
		});
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		dbApiErrorList.forEach(dbApi->{
			// The cast and the isEmpty call need a non-null String under dbErrorDetails in every
			// error map, or the loop throws. Entries with an empty string are skipped, so only
			// runs with an error text are listed.
			String error = (String) dbApi.get("dbErrorDetails");
			if (!error.isEmpty()) {
				stringBuilder.append("AMAZE DB RUN ISSUE IN " + dbApi.get("dBVendorName") + " : " + error);
				stringBuilder.append("\n");		
			}	
		});
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		// Replaces any earlier notificationMsg as well as returning the report.
		notificationMsg = stringBuilder.toString();
		return notificationMsg;

	}
	
	/**
	 * Sends only three keys: amazeUser as emailId, the project name as applicationName and a fixed
	 * status of Completed. An example is
	 * {"emailId":"user1","applicationName":"App","status":"Completed"}, with keys in whatever
	 * order the HashMap yields.
	 */
	public String getReplatformingAPINotificationMessage()
	{

		Map<String, String> notificationData = new HashMap<>();
		notificationData.put("emailId", amazeUser);
		notificationData.put("applicationName", amazeRunProjectName);
		notificationData.put("status", "Completed");
		// Overwrites apiMsg, so it holds whichever JSON builder ran last.
		apiMsg = new Gson().toJson(notificationData);
		return apiMsg;
	}
	
	
	
	/**
	 * Keys are written exactly as spelled here, including assesementDate, so renaming one changes
	 * the payload. With Gson's default settings, any key whose value is null is left out of the
	 * JSON.
	 */
	public String getAssessmentAPINotificationMessage()
	{
		Map<String, Object> notificationData = new HashMap<>();
		String applicationTechnology = String.join(",", amazeRunProjectTechnologies);
		notificationData.put("source",source);
		notificationData.put("templateType",templateType);
		notificationData.put("userEmail", userId);
		notificationData.put("applicationName", amazeRunProjectName);
		notificationData.put("applicationTechnologies", applicationTechnology);
		notificationData.put("assesementDate", assessmentDate);
		
		notificationData.put("onsitePercentage", onsitePercent);
		notificationData.put("onsiteBillingRate", onsiteBillingRate);
		notificationData.put("offshorePercentage", offshorePercent);
		notificationData.put("offshoreBillingRate", offshoreBillingRate);
		
		// The cast drops the fraction instead of rounding, so 3.7 is sent as "3".
		notificationData.put("numOfMacroServices", String.valueOf((int)amazeRunProjectNumOfMacroServices));
		notificationData.put("numOfBatchServices", numOfBatchServices);
		notificationData.put("numOfOnlineServices", numOfOnlineServices);
		notificationData.put("numOfMessageServices", numOfMessageServices);
		// The int is sent as a string, so 12000 becomes "12000", matching the other counts that
		// are already Strings.
		notificationData.put("totalLinesOfCode", String.valueOf(amazeRunProjectLOC));
		notificationData.put("impactedLinesOfCode", impactedLinesOfCode);
		notificationData.put("messageBroker", messageBroker);
		notificationData.put("applicationServerName", applicationServerName);
		notificationData.put("messageBrokerName", messageBrokerName);
		notificationData.put("scheduler", scheduler);
		notificationData.put("schedulerName", schedulerName);
		notificationData.put("serviceType", serviceType);
		notificationData.put("applicationComplexity", applicationComplexity);
		
		
		notificationData.put("containerizationReadiness", amazeRunProjectContainerizationReadiness);
		notificationData.put("replatformingReadiness", amazeRunProjectReplatformingReadiness);
		notificationData.put("cdReadiness", amazeRunProject_CD_Readiness);
		notificationData.put("ciReadiness", amazeRunProject_CI_Readiness);
		notificationData.put("numOfDBs", noOfDB);
		// The list of maps is nested as a JSON array of objects.
		notificationData.put("dbBreakupDetails", dbApiDetailsList);
		
		apiMsg = new Gson().toJson(notificationData);
		return apiMsg;
	}
	
	/**
	 * Uses the same layout as the assessment report but prints the replatforming target fields and
	 * no database lines.
	 */
	public String getReplatformingNotificationMessage()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		stringBuilder.append("Source : " + source);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE USER : " + amazeUser);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN TYPE : " + amazeRunType);	
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT NAME : " + amazeRunProjectName);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE RUN PROJECT TECHNOLOGIES : " + amazeRunProjectTechnologies.toString());
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE GENERATED NUM OF MACRO APPLICATIONS : " + numOfMAcroApplications);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE GENERATED NUM OF MACRO SERVICES : " + numOfMAcroServices);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE TARGET APPLICATION SERVER : " + targetAppServer);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE TARGET DATABASE  : " + targetDB);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE TARGET CLOUD TYPE : " + targetCloud);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE TARGET MESSAGE BROKER  : " + targetMessgaeBroker);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE TARGET BATCH SCHEDULER  : " + targetScheduler);
		stringBuilder.append("\n");
		stringBuilder.append("AMAZE TARGET PAAS  : " + targetPaaS);
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		// Overwrites notificationMsg, as the assessment report does.
		notificationMsg = stringBuilder.toString();
		return notificationMsg;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserMsg(String userMsg) {
		this.userMsg = userMsg;
	}

	public void setNotificationMsg(String notificationMsg) {
		this.notificationMsg = notificationMsg;
	}

	public String getUserMsg() {
		return userMsg;
	}

	/**
	 * @return the amazeUser
	 */
	public String getAmazeUser() {
		return amazeUser;
	}

	/**
	 * @param amazeUser
	 *            the amazeUser to set
	 */
	public void setAmazeUser(String amazeUser) {
		this.amazeUser = amazeUser;
	}

}
