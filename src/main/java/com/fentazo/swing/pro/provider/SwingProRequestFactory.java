package com.fentazo.swing.pro.provider;

import com.alexgilleran.icesoap.request.SOAP11Request;
import com.fentazo.swing.pro.domain.ShareMedia;
import com.fentazo.swing.pro.domain.UserInfoByEmail;
import com.fentazo.swing.pro.domain.UserInfoChangePassword;
import com.fentazo.swing.pro.domain.UserInfoLogin;
import com.fentazo.swing.pro.domain.UserRegistrationReturn;
import com.fentazo.swing.pro.domain.UserUpdateReturn;

/**
 * This interface is used to create the request body for SOAP services call.
 * Return the request body as request to call and passed to the respective services. 
 * 
 */
public interface SwingProRequestFactory {

	/**
	 * Get the request body for User Registration using user information.
	 * 
	 * @param firstName
	 * @param lastName
	 * @param emailAddress
	 * @param password
	 * @param birthDay
	 * @param genderType
	 * @param userType
	 * @param isPro
	 * @return
	 */
	SOAP11Request<UserRegistrationReturn> createRegistartion(String firstName, String lastName, String emailAddress,
			String password, String birthDay, int genderType, int userType, int isPro);

	/**
	 * Get the request body using emailID and PASSWORD.
	 * 
	 * @param emailID
	 * @param password
	 * @return
	 */
	SOAP11Request<UserInfoLogin> doLoginRequest(String emailID, String password);
	
	/**
	 * Get the request body using emailID.
	 * 
	 * @param emailID
	 * 
	 * @return
	 */
	SOAP11Request<UserInfoByEmail> getUserbyEmailID(String emailID);
	
	/**
	 * Get the request body to update user information using userID, updated userInformations.
	 * 
	 * @param userID
	 * @param firstName
	 * @param lastName
	 * @param zipCode
	 * @param address
	 * @param city
	 * @param state
	 * @param country
	 * 
	 * @return
	 */
	SOAP11Request<UserUpdateReturn> updateUserProfile(String userID, String firstName, String lastName,
			String zipCode, String address, String city, String state, String country);
	
	/**
	 * Get the request body for changing the user's password.
	 * 
	 * @param email
	 * @param oldPassword
	 * @param newPassword
	 * @param confirmPassword
	 * @return
	 */
	SOAP11Request<UserInfoChangePassword> changePasswordRequest(String email, String oldPassword,
			String newPassword, String confirmPassword);
	
	
	/**
	 * Get the request body for upload video 
	 * using userId, caption, fileName, imageTypeId,
	 * thumbnail,isPortrait, videoDetail
	 * 
	 * 
	 * @param userId,
	 * @param caption,
	 * @param fileName,
     * @param imageTypeId,
	 * @param thumbnail,
	 * @param isPortrait, 
	 * @param videoDetail
	 * @return
	 */
	SOAP11Request<UserUpdateReturn> uploadMedia(String userId, String caption,
			String fileName, int imageTypeId, String thumbnail, int isPortrait, String videoDetail);
	
	/**
	 * Get the request body for share video 
	 * using socialMediaTypeID, userID, videoID, imageTypeID
	 * 
	 * @param socialMediaTypeID
	 * @param userID
	 * @param videoID
	 * @param imageTypeID
	 * @return
	 */
	SOAP11Request<ShareMedia> shareMedia(String socialMediaTypeID, String userID,String videoID, String imageTypeID);

	/**
	 * Get the request body for Delete Media from Pro server 
	 * using userid, imageID
	 * 
	 * @param userid
	 * @param imageID
	 * @return
	 */
	SOAP11Request<ShareMedia> deleteMedia(String userid, String imageID);
}
