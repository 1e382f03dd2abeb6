package com.fentazo.swing.pro.provider;

import com.alexgilleran.icesoap.envelope.SOAPEnvelope;
import com.alexgilleran.icesoap.request.RequestFactory;
import com.alexgilleran.icesoap.request.SOAP11Request;
import com.alexgilleran.icesoap.request.impl.RequestFactoryImpl;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.domain.ShareMedia;
import com.fentazo.swing.pro.domain.UserInfoByEmail;
import com.fentazo.swing.pro.domain.UserInfoChangePassword;
import com.fentazo.swing.pro.domain.UserInfoLogin;
import com.fentazo.swing.pro.domain.UserRegistrationReturn;
import com.fentazo.swing.pro.domain.UserUpdateReturn;
import com.fentazo.swing.pro.envelopes.ChangePasswordEnvelope;
import com.fentazo.swing.pro.envelopes.DeleteEnvelope;
import com.fentazo.swing.pro.envelopes.GetUserEnvelope;
import com.fentazo.swing.pro.envelopes.LoginEnvelope;
import com.fentazo.swing.pro.envelopes.RegistrationEnvelope;
import com.fentazo.swing.pro.envelopes.ShareVideoEnvelope;
import com.fentazo.swing.pro.envelopes.UpdateUserInfoEnvelope;
import com.fentazo.swing.pro.envelopes.UploadEnvelope;
import com.fentazo.swing.pro.utils.Utility;

import roboguice.inject.InjectResource;

/**
 * This class is used to create the request body for SOAP services call.
 * Return the request body as request to call and passed to the respective services. 
 * 
 */
public class SwingProRequestFactoryImpl implements SwingProRequestFactory {

	/**
	 * One request factory per instance builds every request below; each call only assembles a
	 * request and does not send it.
	 */
	private RequestFactory requestFactory = new RequestFactoryImpl();

	/**
	 * These fields are filled by RoboGuice resource injection. An instance made with plain new,
	 * without injection, holds null for every action and URL.
	 */
	@InjectResource(R.string.logIn_Soap_Action)
	private String userLoginSoapAction;

	@InjectResource(R.string.getUser_Soap_Action)
	private String getUserSoapAction;

	@InjectResource(R.string.Registration_Soap_Action)
	private String registrationSoapAction;

	@InjectResource(R.string.updateUserInfo_Soap_Action)
	private String updateUserInfo_Soap_Action;

	@InjectResource(R.string.upload_Soap_Action)
	private String upload_Soap_Action;
	
	@InjectResource(R.string.shareLearningCenter_Soap_Action)
	private String shareLearningCenter_Soap_Action;

	@InjectResource(R.string.changePassword_Soap_Action)
	private String changePasswordSoapAction;
	
	@InjectResource(R.string.delete_Soap_Action)
	private String delete_Soap_Action;

	/**
	 * The learning center endpoint takes upload, share and delete requests.
	 */
	@InjectResource(R.string.learningcenter_Svc_Url)
	private String learningcenter_Svc_Url;

	/**
	 * The user info endpoint takes registration, login, lookup, profile update and password change
	 * requests.
	 */
	@InjectResource(R.string.UserInfo_Svc_Url)
	private String UserInfoUrl;

	/**
	 * Get the request body for User Registration using user information.
	 */
	@Override
	public SOAP11Request<UserRegistrationReturn> createRegistartion(String firstName, String lastName,
			String emailAddress, String password, String birthDay, int genderType, int userType, int isPro) {
		final SOAPEnvelope envelope = new RegistrationEnvelope(firstName, lastName, emailAddress, password,
				birthDay, genderType, userType, isPro);

		// The SOAP action and the result class must match the envelope. A mismatched action gets
		// routed to the wrong operation on the server, and a wrong class breaks parsing of the
		// reply.
		return requestFactory.buildRequest(Utility.SERVER_URL + UserInfoUrl, envelope,registrationSoapAction, UserRegistrationReturn.class);
	}

	/**
	 * Get the request body using emailID and PASSWORD.
	 */
	@Override
	public SOAP11Request<UserInfoLogin> doLoginRequest(String emailID, String password) {
		return requestFactory.buildRequest(Utility.SERVER_URL + UserInfoUrl,new LoginEnvelope(emailID, password),userLoginSoapAction, UserInfoLogin.class);

	}

	/**
	 * Get the request body using emailID.
	 */
	@Override
	public SOAP11Request<UserInfoByEmail> getUserbyEmailID(String emailID) {
		return requestFactory.buildRequest(Utility.SERVER_URL + UserInfoUrl,new GetUserEnvelope(emailID),getUserSoapAction, UserInfoByEmail.class);
	}

	/**
	 * Get the request body to update user information using userID, updated userInformations.
	 */
	@Override
	public SOAP11Request<UserUpdateReturn> updateUserProfile(String userID, String firstName, String lastName,
			String zipCode, String address, String city, String state, String country) {

		return requestFactory.buildRequest(Utility.SERVER_URL + UserInfoUrl,
				new UpdateUserInfoEnvelope(userID, firstName, lastName, zipCode, address, city,
				state, country), updateUserInfo_Soap_Action, UserUpdateReturn.class);
	}

	/**
	 * Get the request body for changing the user's password.
	 */
	@Override
	public SOAP11Request<UserInfoChangePassword> changePasswordRequest(String email, String oldPassword,
			String newPassword, String confirmPassword) {
		// Only the old and new passwords go into the envelope.
		return requestFactory.buildRequest(Utility.SERVER_URL + UserInfoUrl,
				new ChangePasswordEnvelope(email, oldPassword, newPassword), changePasswordSoapAction,
				UserInfoChangePassword.class);
	}

	/**
	 * Get the request body for upload video 
	 * using userId, caption, fileName, imageTypeId,
	 * thumbnail,isPortrait, videoDetail
	 * 
	 */
	@Override
	public SOAP11Request<UserUpdateReturn> uploadMedia(String userId, String caption, String fileName,
			int imageTypeId, String thumbnail, int isPortrait, String videoDetail) {
		// This builds the upload request, sent to the learning center endpoint, not the user info
		// one.
		return requestFactory.buildRequest(Utility.SERVER_URL + learningcenter_Svc_Url,
				new UploadEnvelope(userId, caption, fileName, imageTypeId, thumbnail, isPortrait, videoDetail),
				upload_Soap_Action, UserUpdateReturn.class);
	}

	/**
	 * Get the request body for sharing media
	 * using socialMediaTypeID, userID, videoID, imageTypeID
	 * 
	 */
	@Override
	public SOAP11Request<ShareMedia> shareMedia(String socialMediaTypeID, String userID,String videoID, String imageTypeID) {
		return requestFactory.buildRequest(Utility.SERVER_URL + learningcenter_Svc_Url,
				new ShareVideoEnvelope(socialMediaTypeID, userID, videoID, imageTypeID),
				shareLearningCenter_Soap_Action, ShareMedia.class);
	}
	
	/**
	 * Get the request body for Delete Media from Pro server 
	 * using userid, imageID
	 * 
	 */
	@Override
	public SOAP11Request<ShareMedia> deleteMedia(String userid, String imageID) {
		// The delete reply is parsed into ShareMedia, the same result type as sharing.
		return requestFactory.buildRequest(Utility.SERVER_URL + learningcenter_Svc_Url,
				new DeleteEnvelope(userid, imageID),
				delete_Soap_Action, ShareMedia.class);
	}
	
	

}
