/*
 * Turns app-level requests into calls on the injected server API object. Each public method maps
 * its arguments onto one API call, sometimes first building a request model through a static
 * factory such as ForgetPasswordRequest.create or CalendarRequestModel.create, and hands the
 * returned Observable to the private subscribe helper. The API object is the only state and is
 * fixed in the constructor, so the class keeps nothing per request and enforces no order of calls.
 * Uploads take an extra step through createMultipartBody, and downloads first build a URL from a
 * fixed base and the file name. Failures of every call arrive in the supplied ResponseSubscriber's
 * onError.
 */
package com.ralvevex.app1298.components.network;

import android.net.Uri;

import com.ralvevex.app1298.Configuration;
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
import com.ralvevex.app1298.models.booking.BookingServiceModel;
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

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Facade over RalveVexApi. Each public method builds the request for one endpoint and passes
 * it to subscribe, which starts the call at once. Results reach the given ResponseSubscriber on
 * the main thread. Methods that return a Subscription let the caller unsubscribe, for example when
 * a screen closes; the void ones give the caller no such handle.
 */
public class RequestManager {
    
    /**
     * Sent as the grant type argument of login, its only use in this class.
     */
    private static final String GRANT_TYPE = "password";
    /**
     * Passed unchanged as the role argument of login and used nowhere else here.
     */
    private static final int CLIENT_ROLE = 1;
        
    /**
     * Shared by all public methods; each call on it yields a fresh Observable, and nothing here
     * replaces it after construction.
     */
    private final RalveVexApi mServerApi;
        
    public RequestManager(RalveVexApi serverApi) {
        mServerApi = serverApi;
    }
    
    public void sendLocation(DeviceLocationModel deviceLocationModel, ResponseSubscriber<ResponseBody> deviceLocationReceiver) {
        subscribe(mServerApi.sendLocation(deviceLocationModel), deviceLocationReceiver); 
    }
            
    /**
     * The fixed value 1298 is written out literally here, as it is in login, getAppConfig,
     * getFeedList, the staff calls, both calendar calls and getAppDetails, so changing it means
     * editing each of those sites.
     */
    public void register(String email, String password, ResponseSubscriber<ResponseBody> clientIdReceiver) {
        subscribe(mServerApi.register(email, password, 1298), clientIdReceiver);
    }
    
    /**
     * Credentials go through as plain arguments together with GRANT_TYPE, CLIENT_ROLE and 1298;
     * the resulting token model reaches loginReceiver.onSuccess.
     */
    public void login(String userName, String password, ResponseSubscriber<AccessTokenResponseModel> loginReceiver) {
        subscribe(mServerApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE,
                1298), loginReceiver);
    }
    
    /**
     * The bare email is wrapped by ForgetPasswordRequest.create, so the API receives a request
     * object rather than a string.
     */
    public void forgetPassword(String email, ResponseSubscriber<ResponseBody> messageReceiver) {
        subscribe(mServerApi.forgetPassword(ForgetPasswordRequest.create(email)), messageReceiver);
    }
    
    public void registerDevice(DeviceTokenModel token, ResponseSubscriber<ResponseBody> messageReceiver) {
        subscribe(mServerApi.registerDevice(token), messageReceiver);
    }
    
    public void unRegisterDevice(DeviceTokenModel token, ResponseSubscriber<ResponseBody> messageReceiver) {
        subscribe(mServerApi.unRegisterDevice(token), messageReceiver);
    }
    
    public void getAppConfig(ResponseSubscriber<AppConfig> appConfigReceiver) {
        subscribe(mServerApi.getAppConfig(1298), appConfigReceiver);
    }
    
    /**
     * Returning the Subscription lets a caller unsubscribe before the account arrives, after which
     * neither onSuccess nor onError is delivered to accountReceiver.
     */
    public Subscription getAccount(ResponseSubscriber<Account> accountReceiver) {
        return subscribe(mServerApi.getAccount(), accountReceiver);
    }
    
    public Subscription saveAccount(Account account, ResponseSubscriber<Account> accountReceiver) {
        return subscribe(mServerApi.saveAccount(account), accountReceiver);
    }
    
    /**
     * Both passwords travel in one ChangePasswordRequest body; if the server answers with
     * ERROR_PASSWORD_IS_INVALID, ResponseSubscriber maps it to its string resource before calling
     * the receiver's onError.
     */
    public Subscription changePassword(String currentPassword, String newPassword, ResponseSubscriber<ResponseBody> responseReceiver) {
        ChangePasswordRequest request = ChangePasswordRequest.create(currentPassword, newPassword);
        return subscribe(mServerApi.changePassword(request), responseReceiver);
    }
    
    public Subscription searchUsers(String searchTerm, ResponseSubscriber<List<User>> responseReceiver) {
        return subscribe(mServerApi.searchUsers(searchTerm), responseReceiver);
    }
    
    public Subscription changeContactInfo(ClientContactInfo request, ResponseSubscriber<ResponseBody> receiver) {
        return subscribe(mServerApi.changeContactInfo(request), receiver);
    }
    
    public void confirmEmail(String code, ResponseSubscriber<ResponseBody> emailConfirmationReceiver) {
        subscribe(mServerApi.confirmEmail(code), emailConfirmationReceiver);
    }
    
    public void getFeedList(ResponseSubscriber<List<FeedModel>> feedListReceiver) {
        subscribe(mServerApi.getFeedList(1298), feedListReceiver);
    }
    
    public void postFeed(NewFeedModel newFeedModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.postFeed(newFeedModel), responseSubscriber);
    }
    
    /**
     * Comments come back with the same FeedModel type as feed entries, which is why the receiver
     * is typed List<FeedModel>.
     */
    public void getFeedComments(int feedId, ResponseSubscriber<List<FeedModel>> feedListReceiver) {
        subscribe(mServerApi.getFeedComments(feedId), feedListReceiver);
    }
    
    public void postComment(NewCommentModel newCommentModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.postComment(newCommentModel), responseSubscriber);
    }
    
    public void deleteComment(int commentId, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.deleteComment(commentId), responseSubscriber);
    }
    
    public void getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> responseReceiver) {
        subscribe(mServerApi.getFeedLikes(feedId), responseReceiver);
    }
    
    public void toggleFeedLike(ToggleFeedLikeModel likeModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.toggleFeedLike(likeModel), responseSubscriber);
    }
    
    public void reportFeed(ReportModel reportModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.reportFeed(reportModel), responseSubscriber);
    }
    
    public void getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> responseReceiver) {
        subscribe(mServerApi.getGalleryAlbums(), responseReceiver);
    }
    
    public void getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> responseReceiver) {
        subscribe(mServerApi.getGalleryAlbumItems(albumId), responseReceiver);
    }
    
    public void toggleAlbumItemLike(ToggleAlbumItemLikeModel toggleAlbumItemLikeModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.toggleAlbumItemLike(toggleAlbumItemLikeModel), responseSubscriber);
    }
    
    public void incrementAmountOfShares(int albumItemId, ResponseSubscriber<ResponseBody> responseReceiver) {
        subscribe(mServerApi.incrementAmountOfShares(albumItemId), responseReceiver);
    }
    
    public void getStaffList(ResponseSubscriber<List<BookingStaffModel>> staffListReceiver) {
        subscribe(mServerApi.getStaffList(1298), staffListReceiver);
    }
    
    public void getStaffServices(int staffId, ResponseSubscriber<BookingServicesModel> staffServicesReceiver) {
        subscribe(mServerApi.getStaffServices(1298, staffId), staffServicesReceiver);
    }
    
    /**
     * Staff, services, 1298 and the time-zone offset in milliseconds (for example 3600000 for one
     * hour) are combined by CalendarRequestModel.create; getFreeHours builds the identical model,
     * so the two calls differ only in the endpoint they reach.
     */
    public void getCalendar(BookingStaffModel staff, List<BookingServiceModel> services, long timeZoneOffsetInMillis,
            ResponseSubscriber<List<BookingMonthDay>> responseSubscriber) {
        CalendarRequestModel request = CalendarRequestModel.create(staff, services, 1298, timeZoneOffsetInMillis);
        subscribe(mServerApi.getCalendar(request), responseSubscriber);
    }
    
    public void getFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long timeZoneOffsetInMillis,
            ResponseSubscriber<List<BookingDayHour>> responseSubscriber) {
        CalendarRequestModel request = CalendarRequestModel.create(staff, services, 1298, timeZoneOffsetInMillis);
        subscribe(mServerApi.getFreeHours(request), responseSubscriber);
    }
    
    /**
     * Unlike getCalendar and getFreeHours, the receipt model is built without the 1298 value, from
     * staff, services and the offset alone.
     */
    public void makeBook(BookingStaffModel staff, List<BookingServiceModel> services, long timeZoneOffsetInMillis,
            ResponseSubscriber<ResponseBody> responseSubscriber) {
        BookingReceiptModel receiptModel = BookingReceiptModel.create(staff, services, timeZoneOffsetInMillis);        
        subscribe(mServerApi.makeBook(receiptModel), responseSubscriber);
    }
    
    /**
     * A null parentId is sent as an empty string rather than dropped, while a value such as 7 is
     * sent as "7", so the API call always receives a non-null String.
     */
    public void getShopCategories(Integer parentId, ResponseSubscriber<List<ShopCategoryModel>> responseSubscriber) {
        String parentIdString = parentId != null ? String.valueOf(parentId) : "";
        subscribe(mServerApi.getShopCategories(parentIdString), responseSubscriber);
    }
    
    public void getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> responseSubscriber) {
        subscribe(mServerApi.getShopCategoryProducts(categoryId), responseSubscriber);
    }
    
    public void getProductInfo(int productId, ResponseSubscriber<ShopProductModel> responseSubscriber) {
        subscribe(mServerApi.getProductInfo(productId), responseSubscriber);
    }
    
    public void getCouponDiscount(String couponCode, ResponseSubscriber<DiscountAmount> responseSubscriber) {
        subscribe(mServerApi.getCouponDiscount(couponCode), responseSubscriber);
    }
    
    /**
     * The PurchaseResponse reaches onSuccess; a server message such as
     * ERROR_COUPON_CODE_IS_INVALID or ERROR_PRODUCT_QUANTITY_IS_INCORRECT instead reaches onError
     * with its mapped string.
     */
    public void makePurchase(PurchaseRequestModel purchaseRequestModel, ResponseSubscriber<PurchaseResponse> responseSubscriber) {
        subscribe(mServerApi.makePurchase(purchaseRequestModel), responseSubscriber);
    }
    
    public void getWishProducts(ResponseSubscriber<List<ShopProductModel>> responseSubscriber) {
        subscribe(mServerApi.getWishProducts(), responseSubscriber);
    }
    
    public void addProductToWishlist(ProductIdModel productIdModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.addProductToWishlist(productIdModel), responseSubscriber);
    }
    
    /**
     * Adding takes a ProductIdModel body while removal takes the bare int id, so the two wishlist
     * calls are not symmetric in their arguments.
     */
    public void deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.deleteProductFromWishlist(productId), responseSubscriber);
    }
    
    public void getMyProfile(ResponseSubscriber<MyProfile> responseSubscriber) {
        subscribe(mServerApi.getMyProfile(), responseSubscriber);
    }
    
    public void getUserProfile(int userId, ResponseSubscriber<UserProfile> responseSubscriber) {
        subscribe(mServerApi.getUserProfile(userId), responseSubscriber);
    }
    
    public void getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> responseSubscriber) {
        subscribe(mServerApi.getPurchaseProducts(purchaseId), responseSubscriber);
    }
    
    public void declineBooking(BookingId bookingId, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.declineBooking(bookingId), responseSubscriber);
    }

    public void sendMessage(ChatCreateMessage message, ResponseSubscriber<ChatMessage> responseSubscriber) {
        subscribe(mServerApi.sendMessage(message), responseSubscriber);
    }

    public void getConversationWithAdmin(ResponseSubscriber<ChatConversation> responseSubscriber) {
        subscribe(mServerApi.getConversationWithAdmin(), responseSubscriber);
    }

    public void getConversations(ResponseSubscriber<List<ChatConversation>> responseSubscriber) {
        subscribe(mServerApi.getConversations(), responseSubscriber);
    }

    /**
     * The conversation id is a String here, unlike the int ids used by the feed, gallery and shop
     * calls.
     */
    public void getConversationMessages(String conversationId, ResponseSubscriber<ChatMessagesResponse> responseSubscriber) {
        subscribe(mServerApi.getConversationMessages(conversationId), responseSubscriber);
    }

    public void clearAmountOfMessages(ClearAmountOfMessagesRequest clearAmountOfMessagesRequest, ResponseSubscriber<ResponseBody> responseSubscriber) {
        subscribe(mServerApi.clearAmountOfMessages(clearAmountOfMessagesRequest), responseSubscriber);
    }
    
    public void getAppDetails(ResponseSubscriber<AppDetailsModel> responseSubscriber) {
        subscribe(mServerApi.getAppDetails(1298), responseSubscriber);
    }
    
    /**
     * Builds the single multipart part an upload sends; the raw ProgressResponseSubscriber type
     * lets it accept the image and video subscribers alike.
     */
    private MultipartBody.Part createMultipartBody(Uri urlToFile, String fileFormKey,
                                                   ProgressResponseSubscriber fileUploadProgressListener) {
        // The Uri must carry a file system path, as a file: Uri does; File only wraps the path, so
        // a missing file is not detected at this point but later, when the body is written.
        File file = new File(urlToFile.getPath());
        // The same subscriber later given to subscribe is handed to ProgressRequestBody, so one
        // object serves as the progress listener while the body is written and as the receiver of
        // the result.
        RequestBody requestFile = new ProgressRequestBody(file, fileUploadProgressListener);
        // The form field name comes from the caller and the file name from the last path segment;
        // for a path ending in clip.mp4, uploadVideo sends file name clip.mp4 under the field
        // video.
        return MultipartBody.Part.createFormData(fileFormKey, file.getName(), requestFile);
    }

    /**
     * Only the image upload returns its Subscription; uploadVideo starts the same kind of call but
     * gives the caller no handle to cancel it.
     */
    public Subscription uploadImage(Uri urlToFile, ProgressResponseSubscriber<List<UploadedFileModel>> imageUploadedReceiver) {
        MultipartBody.Part part = createMultipartBody(urlToFile, "picture", imageUploadedReceiver);
        return subscribe(mServerApi.uploadImage(part), imageUploadedReceiver);
    }

    public void uploadVideo(Uri urlToFile, ProgressResponseSubscriber<List<UploadedFileModel>> videoUploadedReceiver) {
        MultipartBody.Part part = createMultipartBody(urlToFile, "video", videoUploadedReceiver);
        subscribe(mServerApi.uploadVideo(part), videoUploadedReceiver);
    }
    
    public void downloadImage(String imageFileName, ResponseSubscriber<ResponseBody> fileLoadedReceiver) {
        // The file name is appended to a fixed images base as given, and the result goes through
        // Configuration.hostUrl before being used as the full request URL.
        String imageUrl = Configuration.hostUrl("https://files.example/api/uploads/images/" + imageFileName);
        // Images and videos share downloadFile and differ only in the URL; the receiver gets the
        // raw ResponseBody and must read its bytes itself.
        subscribe(mServerApi.downloadFile(imageUrl), fileLoadedReceiver);
    }
    
    public Subscription downloadVideo(String videoFileName, ResponseSubscriber<ResponseBody> fileLoadedReceiver) {
        String videoUrl = Configuration.hostUrl("https://files.example/api/uploads/videos/" + videoFileName);
        return subscribe(mServerApi.downloadFile(videoUrl), fileLoadedReceiver);
    }
    
    /**
     * Every request passes through here; the shared type parameter ties the Observable to its
     * subscriber, so login, for example, only accepts a subscriber of AccessTokenResponseModel.
     */
    private <T extends Object> Subscription subscribe(Observable<T> observable, ResponseSubscriber<T> responseSubscriber) {
        // Schedulers.newThread gives every subscription its own new thread rather than a pooled
        // one, so many calls at once mean as many threads, while observeOn affects only what
        // follows it, here the subscriber's callbacks.
        return observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
    }
}
