/*
 * Declares the backend's HTTP endpoints for Retrofit, which turns each method into a request
 * against the base URL set in RestModule. Relative paths without a leading slash are appended to
 * that base path. Every call passes through the shared OkHttpClient, so the auth, app id and
 * version headers are added there rather than declared here. @Body objects and JSON responses go
 * through the snake_case Gson. Methods that return ResponseBody hand back the raw body for callers
 * that ignore or read it themselves.
 */
package com.ralvevex.app1298.components.network;

import com.ralvevex.app1298.models.DeviceLocationModel;
import com.ralvevex.app1298.models.about.AppDetailsModel;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.account.ClientContactInfo;
import com.ralvevex.app1298.models.account.MyProfile;
import com.ralvevex.app1298.models.account.User;
import com.ralvevex.app1298.models.account.UserProfile;
import com.ralvevex.app1298.models.booking.BookingDayHour;
import com.ralvevex.app1298.models.booking.BookingId;
import com.ralvevex.app1298.models.booking.BookingMonthDay;
import com.ralvevex.app1298.models.booking.BookingReceiptModel;
import com.ralvevex.app1298.models.booking.BookingServicesModel;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.models.booking.CalendarRequestModel;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.chat.ChatCreateMessage;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.chat.ChatMessagesResponse;
import com.ralvevex.app1298.models.chat.ClearAmountOfMessagesRequest;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.feed.LikeModel;
import com.ralvevex.app1298.models.feed.NewCommentModel;
import com.ralvevex.app1298.models.feed.NewFeedModel;
import com.ralvevex.app1298.models.feed.ReportModel;
import com.ralvevex.app1298.models.feed.ToggleFeedLikeModel;
import com.ralvevex.app1298.models.files.UploadedFileModel;
import com.ralvevex.app1298.models.gallery.GalleryAlbum;
import com.ralvevex.app1298.models.gallery.GalleryItem;
import com.ralvevex.app1298.models.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app1298.models.network.AccessTokenResponseModel;
import com.ralvevex.app1298.models.network.ChangePasswordRequest;
import com.ralvevex.app1298.models.network.DeviceTokenModel;
import com.ralvevex.app1298.models.network.ForgetPasswordRequest;
import com.ralvevex.app1298.models.settings.AppConfig;
import com.ralvevex.app1298.models.shop.DiscountAmount;
import com.ralvevex.app1298.models.shop.ProductIdModel;
import com.ralvevex.app1298.models.shop.PurchaseRequestModel;
import com.ralvevex.app1298.models.shop.PurchaseResponse;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String login, @Field("password") String password,
                                               @Field("grant_type") String grantType, @Field("role") int role,
                                               @Field("appId") int appId);

    @POST("Booking/App/Decline")
    Observable<ResponseBody> declineBooking(@Body BookingId bookingId);

    /**
     * The field keys here are capitalized (Password, AppId), unlike the lowercase keys in login;
     * form keys are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<ResponseBody> register(@Field("email") String email, @Field("Password") String password, @Field("AppId") int appId);

    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest request);

    /**
     * Retrofit URL-encodes the code into the path, so characters such as / are escaped instead of
     * adding extra segments.
     */
    @POST("Client/ConfirmEmail/{confirmationCode}")
    Observable<ResponseBody> confirmEmail(@Path("confirmationCode") String confirmationCode);

    @GET("Application/AppConfig/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);

    @GET("Client/MyProfile")
    Observable<MyProfile> getMyProfile();

    @GET("Client/GetMe")
    Observable<Account> getAccount();

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest request);

    /**
     * registerDevice and unRegisterDevice both send a DeviceTokenModel, but one uses PUT to
     * DeviceToken and the other POST to Logout.
     */
    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerDevice(@Body DeviceTokenModel deviceToken);

    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body DeviceTokenModel deviceToken);

    /**
     * Sends the whole Account and receives an Account back, so callers can replace their copy with
     * the returned one.
     */
    @PUT("Client")
    Observable<Account> saveAccount(@Body Account accountInfo);

    @PUT("Client/ContactInfo")
    Observable<ResponseBody> changeContactInfo(@Body ClientContactInfo clientContactInfo);

    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    @GET("Album")
    Observable<List<GalleryAlbum>> getGalleryAlbums();

    @GET("AlbumFiles/{albumId}")
    Observable<List<GalleryItem>> getGalleryAlbumItems(@Path("albumId") int albumId);

    @GET("AppDetails/App/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);

    /**
     * Both calendar calls post the same CalendarRequestModel; only the endpoint and the result
     * type differ, a list of month days versus a list of day hours.
     */
    @POST("Booking/App/GetCalendar")
    Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel month);

    @POST("Booking/App/GetFreeHoursByDay")
    Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel month);

    @POST("Booking/App")
    Observable<ResponseBody> makeBook(@Body BookingReceiptModel bookingReceipt);

    @GET("Staff/App/{appId}")
    Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);

    /**
     * The two path ids fill their segments by name; for example, appId 5 and staffId 12 give
     * Staff/App/5/12.
     */
    @GET("Staff/App/{appId}/{staffId}")
    Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId, @Path("staffId") int staffId);

    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel locationModel);

    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    @GET("Feed/App/{appId}")
    Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

    @POST("Feed/App")
    Observable<ResponseBody> postFeed(@Body NewFeedModel newFeed);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel report);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel toggleFeedLikeModel);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel toggleAlbumItemLikeModel);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int postId);

    @GET("Feed/{id}/Comments")
    Observable<List<FeedModel>> getFeedComments(@Path("id") int postId);

    @POST("Feed/App/AddComment")
    Observable<ResponseBody> postComment(@Body NewCommentModel newCommentModel);

    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int commentId);

    /**
     * The keywords go in the query string, so "red shoes" becomes
     * Client/App/Search?keywords=red%20shoes; a null value drops the parameter entirely.
     */
    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String query);

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int userId);

    @GET("Chat/App")
    Observable<List<ChatConversation>> getConversations();

    @GET("Chat/App/Support")
    Observable<ChatConversation> getConversationWithAdmin();

    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage message);

    /**
     * Unlike the other ids in this interface, the conversation id is a String.
     */
    @GET("Chat/App/{conversationId}")
    Observable<ChatMessagesResponse> getConversationMessages(@Path("conversationId") String conversationId);

    @PUT("Chat/ClearAmountOfNewMessages")
    Observable<ResponseBody> clearAmountOfMessages(@Body ClearAmountOfMessagesRequest clearAmountOfMessagesRequest);


    /**
     * parentId is passed as a String, while the product calls below take numeric category ids.
     */
    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);

    @GET("Product/App/ByCategory/{categoryId}")
    Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int categoryId);

    @GET("Product/App/{id}")
    Observable<ShopProductModel> getProductInfo(@Path("id") int productId);

    @GET("Product/ByPurchase/{purchaseId}")
    Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);

    @POST("Purchase")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseRequestModel);

    /**
     * The coupon code is escaped into a single path segment, so a code containing / or spaces does
     * not split the URL.
     */
    @GET("Coupon/{couponCode}")
    Observable<DiscountAmount> getCouponDiscount(@Path("couponCode") String couponCode);

    @GET("Wish")
    Observable<List<ShopProductModel>> getWishProducts();

    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel productIdModel);

    /**
     * This DELETE takes the id in the path and sends no body.
     */
    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int productId);

    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part image);

    /**
     * The convert=true query is fixed in the path string, so every video upload sends it; the
     * caller builds the part the same way as for images.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part video);
}
