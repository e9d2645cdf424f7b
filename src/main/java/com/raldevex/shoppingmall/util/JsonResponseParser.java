/*
 * Static parsers that turn server JSON replies into the app's value objects, plus a helper that
 * reads a response stream into a string. Each parser drops one leading byte order mark and builds
 * a JSONObject or JSONArray. It then copies named keys into new objects, keeping array order.
 * Required keys are read with getX and abort the whole parse with JSONException; only a few optX
 * reads tolerate absent keys. No state is kept between calls, so every method stands alone.
 */
package com.raldevex.shoppingmall.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raldevex.shoppingmall.vo.Catalog;
import com.raldevex.shoppingmall.vo.Category;
import com.raldevex.shoppingmall.vo.CartPage;
import com.raldevex.shoppingmall.vo.CategoryGoods;
import com.raldevex.shoppingmall.vo.GoodsDetail;
import com.raldevex.shoppingmall.vo.GoodsItem;
import com.raldevex.shoppingmall.vo.GoodsType;
import com.raldevex.shoppingmall.vo.GoodsPage;
import com.raldevex.shoppingmall.vo.GoodsShort;
import com.raldevex.shoppingmall.vo.GoodsSummary;
import com.raldevex.shoppingmall.vo.HotComment;
import com.raldevex.shoppingmall.vo.HotCommentAll;
import com.raldevex.shoppingmall.vo.MallStatus;
import com.raldevex.shoppingmall.vo.OrderQuery;
import com.raldevex.shoppingmall.vo.OrderQueryGoods;
import com.raldevex.shoppingmall.vo.OrderQueryHome;
import com.raldevex.shoppingmall.vo.OrderQueryItem;
import com.raldevex.shoppingmall.vo.Promotion;
import com.raldevex.shoppingmall.vo.RecommendSoftWare;
import com.raldevex.shoppingmall.vo.RecommendSoftWareFeed;
import com.raldevex.shoppingmall.vo.SubGoods;
import com.raldevex.shoppingmall.vo.Tag;

/**
 * 解析服务器返回的json数据（会去掉开头的BOM）
 */
public class JsonResponseParser {

	/**
	 * 解析首页的数据信息
	 * @param json 首页的分类列表的json数据
	 * @return CategoryGoods 商品分类数据
	 * @throws JSONException 
	 */
	public static CategoryGoods parseHomeData(String json) throws JSONException {
		// Both result lists are created before parsing, so a returned CategoryGoods always holds
		// non-null lists, which may be empty.
		CategoryGoods categoryGoods = new CategoryGoods();
		ArrayList<Category> categoryList = new ArrayList<Category>();
		ArrayList<GoodsShort> goods = new ArrayList<GoodsShort>();
		// Only one leading U+FEFF is removed, and only at index 0. A null string skips this check
		// and goes to the parser as it is.
		if(json != null && json.startsWith("\uFEFF")){
			json=json.substring(1);
		}
		// The home reply must be a JSON object; an array or other text throws JSONException here.
		JSONObject jsonobject = new JSONObject(json);
		// optString gives an empty string when the key is missing, so the hot goods list is
		// optional and an absent key yields an empty goods list. The category list uses getString
		// and is required; a missing key throws JSONException.
		String jsonGoods = jsonobject.optString("hotmobilegoodslist");
		// getString returns the array's text form, which is why it is parsed again with new
		// JSONArray below.
		String jsonCatagory = jsonobject.getString("categorylist");
		JSONArray j_goods_array = null;
		// Hot goods are parsed only when the key held non-empty text. Otherwise j_goods_array
		// stays null and the loop below is skipped.
		if(jsonGoods.length()>0){
			j_goods_array = new JSONArray(jsonGoods);
		}
		JSONArray j_catagory_array = new JSONArray(jsonCatagory);
		// Goods are added in array order. Each entry must carry all four activity fields or the
		// whole home parse fails.
		if(j_goods_array!=null){			for(int i = 0 ;i < j_goods_array.length() ; i++){
				GoodsShort goodsShort = new GoodsShort();
				JSONObject jsonobject_new =j_goods_array.getJSONObject(i);
				// Each hot goods entry carries only an id and activity data; name, image and price
				// are not read from it.
				goodsShort.setGoodsId(jsonobject_new.getInt("goodsId"));//product id
				goodsShort.setActivityImageUrl(jsonobject_new.getString("categoryActivityImageUrl"));//活动图片地址
				goodsShort.setActivityId(jsonobject_new.getInt("categoryActivityId"));//商品分类活动的ID
				goodsShort.setActivityFlag(jsonobject_new.getInt("categoryActivityFlag"));//商品分类活动的标志
				goods.add(goodsShort);
			}
		}
		if(j_catagory_array!=null) {
			// Categories keep the order of the JSON array. Each one needs an id, an image URL and
			// a name.
			for(int i = 0; i<j_catagory_array.length();i ++){
				JSONObject jsonobject_new = j_catagory_array.getJSONObject(i);
				int categoryId=jsonobject_new.getInt("goodsCategoryId");
				String categoryImage=jsonobject_new.getString("goodsCategoryImageUrl");
				String categoryName=jsonobject_new.getString("goodsCategoryName");
				Category category = new Category();
				category.setCategoryId(categoryId);
				category.setCategoryImageUrl(categoryImage);
				category.setCategoryName(categoryName);
				// A bad entry part way through discards the categories already built, because the
				// exception leaves the method.
				categoryList.add(category);
			}
		}
		categoryGoods.setCategories(categoryList);
		// Both lists are set even when empty, so callers can iterate over them without null
		// checks.
		categoryGoods.setGoodsList(goods);
		return categoryGoods;
	}
	
	/** 
	 * 将读取的流转化为字符串 
	 * @param is 读取到的流
	 * @return result 读取到的字符串,出错时为空串 
	 */  
     
    public static String readStreamToString(InputStream is) {  
        // On a null stream or any read or decode error the result is the empty string, and bytes
        // already read are dropped. An empty string passed to any parser below makes it throw
        // JSONException, not return an empty result.
        String result = "";  
          
        if(is!=null){  
                                
            // 将 InputStream 流转换成字符串  
            try {  
                // The bytes are collected first and decoded once. A multi-byte UTF-8 character
                // split across two 1024-byte reads therefore still decodes correctly.
                ByteArrayOutputStream out = new ByteArrayOutputStream();  
                byte[] buffer = new byte[1024];   
                int length = 0 ;   
                // Reads in 1024-byte chunks until read returns -1, so the whole stream is buffered
                // in memory before decoding. The stream is not closed here, so the caller still
                // owns it.
                while( (length = is.read(buffer)) != -1 ) {   
                    out.write(buffer, 0, length);   
                }   
                byte[] data=out.toByteArray();//读取到的二进制数据   
                // Decoding as UTF-8 keeps a leading byte order mark as the character U+FEFF at
                // index 0. That is why every parser here strips exactly one such character before
                // parsing.
                result=new String(data, "UTF-8");//对二进制数据进行转化    
            } catch (Exception e) {  
                result = "";  
                e.printStackTrace();  
            }  
        }  
        return result;  
    }
    
    /**
     * 解析活动列表,获得活动状态列表
     * @param jsonDataString 活动列表的json数据
     * @return 活动状态列表
     * @throws JSONException 
     */
    public static List<MallStatus> parseActivityList(String jsonDataString) throws JSONException{
    	if(jsonDataString!=null&&jsonDataString.startsWith("\uFEFF")){
			jsonDataString=jsonDataString.substring(1);
			 
		}
    	// The list grows in array order, and an empty JSON array gives an empty list.
    	List<MallStatus> activityStatusList = new ArrayList<MallStatus>();
        // The reply must be a bare JSON array of activity objects.
        JSONArray activityList = new JSONArray(jsonDataString);
        for(int i=0;i<activityList.length();i++){
        	// optJSONObject returns null for an element that is not an object, so every element
        	// must be an object for the getInt below to work.
        	JSONObject activityObject = activityList.optJSONObject(i);
        	MallStatus tempStatus = new MallStatus();
        	tempStatus.setActivityId(activityObject.getInt("activityId"));//活动ID
        	// activityDescribe1 becomes the title and activityDescribe2 the subtitle; both are
        	// required for every activity.
        	tempStatus.setTitle(activityObject.getString("activityDescribe1"));
        	tempStatus.setSubtitle(activityObject.getString("activityDescribe2"));
        	tempStatus.setActivityImageUrl(activityObject.getString("activityImageUrl"));//网络URL
        	// goodsId is read only when activityFlag is 0. For any other flag the key may be
        	// absent and goodsId stays at its MallStatus default.
        	int activityFlag = activityObject.getInt("activityFlag");
        	tempStatus.setActivityFlag(activityFlag);
        	// 标志为0时活动对应单个商品
        	if(activityFlag == 0)
        		tempStatus.setGoodsId(activityObject.getInt("goodsId"));
            activityStatusList.add(tempStatus);
        }
        return activityStatusList;
    }
    
    /**
     * 搜索成功后解析JSON数据
     * @param searchJson 返回的json数据
     * @return 搜索结果页
     * @throws JSONException 
     */
    public static GoodsPage parseSearchResult(String searchJson) throws JSONException {
    	GoodsPage goodsPage = new GoodsPage();
		if(searchJson != null && searchJson.startsWith("\uFEFF")){
			searchJson=searchJson.substring(1);
		}
		// The search reply is an object that holds the count and one page of goods.
		JSONObject jsonobject = new JSONObject(searchJson);
		// The result count is read from its own key and is not checked against the length of list.
		// The two can differ.
		goodsPage.setTotalCount(jsonobject.getInt("searchResultCount"));
		// list is required even for zero results; an absent key throws instead of giving an empty
		// page.
		JSONArray goodsArr = jsonobject.getJSONArray("list");
    	ArrayList<GoodsSummary> goodsList=new ArrayList<GoodsSummary>();
		for(int i=0; i<goodsArr.length();i++){
			// A non-object element makes goods null, so the next line throws NullPointerException
			// rather than JSONException.
			JSONObject goods = goodsArr.optJSONObject(i);
			int goodsId = goods.getInt("goodsId");
			String imgUrl = goods.getString("goodsImg");
			String goodsName = goods.getString("goodsName");
			// Prices are narrowed from double to float. For example, 19.99 becomes the nearest
			// float, about 19.9899998, so compare or display prices with rounding.
			float marketPrice = (float) goods.getDouble("marketPrice");
			float price = (float) goods.getDouble("maimaibaoPrice");
			// saleAmount is stored as sales and humanQi as popularity on the summary.
			int saleAmount = goods.getInt("saleAmount");
			int humanQi = goods.getInt("humanQi");
			// getBoolean also accepts the strings "true" and "false". Any other value throws
			// JSONException.
			boolean hasActivity = goods.getBoolean("hasActivity");
			// activityPrice and hasGift are required on every item, even when hasActivity is
			// false.
			float activityPrice = (float) goods.getDouble("activityPrice");
			boolean hasGift = goods.getBoolean("hasGift");
			GoodsSummary goodsSummary = new GoodsSummary(); 
			goodsSummary.setGoodsId(goodsId);
			goodsSummary.setImageUrl(imgUrl);
			goodsSummary.setGoodsName(goodsName);
			// marketPrice becomes the original price and maimaibaoPrice the price.
			goodsSummary.setOriginalPrice(marketPrice);
			goodsSummary.setPrice(price);
			goodsSummary.setSales(saleAmount);
			goodsSummary.setPopularity(humanQi);
			goodsSummary.setHasGift(hasGift);
			goodsSummary.setHasActivity(hasActivity);
			goodsSummary.setActivityPrice(activityPrice);
			goodsList.add(goodsSummary);
		}
		goodsPage.setGoodsList(goodsList);
		return goodsPage;
    }
    
    /**
     * 解析商品列表
     * @param goodsListJson 返回的json数据
     * @return 商品列表
     * @throws JSONException 
     */
    public static ArrayList<GoodsSummary> parseGoodsList(String goodsListJson) throws JSONException {
    	// The list starts empty, so an empty array returns an empty list, never null.
    	ArrayList<GoodsSummary> goodsList=new ArrayList<GoodsSummary>();
		if(goodsListJson != null && goodsListJson.startsWith("\uFEFF")){
			goodsListJson=goodsListJson.substring(1);
		}
		// Same element layout as parseSearchResult, but the top level is a bare array with no
		// result count.
		JSONArray goodsArr = new JSONArray(goodsListJson);
		for(int i=0; i<goodsArr.length();i++){
			// As in parseSearchResult, a non-object element leads to a NullPointerException on the
			// next line.
			JSONObject goods = goodsArr.optJSONObject(i);
			int goodsId = goods.getInt("goodsId");
			String imgUrl = goods.getString("goodsImg");
			String goodsName = goods.getString("goodsName");
			float marketPrice = (float) goods.getDouble("marketPrice");
			float price = (float) goods.getDouble("maimaibaoPrice");
			int saleAmount = goods.getInt("saleAmount");
			int humanQi = goods.getInt("humanQi");
			boolean hasActivity = goods.getBoolean("hasActivity");
			float activityPrice = (float) goods.getDouble("activityPrice");
			boolean hasGift = goods.getBoolean("hasGift");
			GoodsSummary goodsSummary = new GoodsSummary(); 
			goodsSummary.setGoodsId(goodsId);
			goodsSummary.setImageUrl(imgUrl);
			goodsSummary.setGoodsName(goodsName);
			// The key-to-field mapping is the same as in parseSearchResult, so a change to one
			// needs the same change in the other.
			goodsSummary.setOriginalPrice(marketPrice);
			goodsSummary.setPrice(price);
			goodsSummary.setSales(saleAmount);
			goodsSummary.setPopularity(humanQi);
			goodsSummary.setHasGift(hasGift);
			goodsSummary.setHasActivity(hasActivity);
			goodsSummary.setActivityPrice(activityPrice);
			goodsList.add(goodsSummary);
		}
		return goodsList;
    }
    /**
     * 获取商品详情
     * @param goodsDetailJson 返回的json数据
     * @return GoodsDetail 返回详情的对象
     * @throws JSONException 
     */
    public static GoodsDetail parseGoodsDetail(String goodsDetailJson) throws JSONException {
		if(goodsDetailJson != null && goodsDetailJson.startsWith("\uFEFF")){
			goodsDetailJson=goodsDetailJson.substring(1);
		}
		GoodsDetail goodsDetail = new GoodsDetail();
		// The detail reply is one object with scalar fields plus three arrays.
		JSONObject jsonobject = new JSONObject(goodsDetailJson);
		// Every key read in this method is required, with getX rather than optX. One missing or
		// mistyped field makes the whole detail fail with JSONException.
		int goodsFlag = jsonobject.getInt("goodsFlag");
		int goodsId = jsonobject.getInt("goodsId");
		String goodsImg = jsonobject.getString("goodsImg");
		String goodsName = jsonobject.getString("goodsName");
		float marketPrice = (float)jsonobject.getDouble("marketPrice");
		float price = (float)jsonobject.getDouble("maimaibaoPrice");
		int saleAmount = jsonobject.getInt("saleAmount");
		int humanQi = jsonobject.getInt("humanQi");
		boolean hasActivity = jsonobject.getBoolean("hasActivity");
		float activityPrice = (float)jsonobject.getDouble("activityPrice");
		boolean hasGift = jsonobject.getBoolean("hasGift");
		String recommendedReason = jsonobject.getString("recommendedReason");
		String goodsFeature = jsonobject.getString("goodsFeature");
		String giftInfoString = jsonobject.getString("giftInfoString");
		String activityInfoString = jsonobject.getString("activityInfoString");
		
		goodsDetail.setGoodsId(goodsFlag);
		goodsDetail.setGoodsFlag(goodsId);
		goodsDetail.setGoodsImg(goodsImg);
		goodsDetail.setGoodsName(goodsName);
		goodsDetail.setMarketPrice(marketPrice);
		// Keys are renamed on the way in: maimaibaoPrice becomes the mall price, saleAmount the
		// sale count, humanQi the popularity, and the two *InfoString keys the activity and gift
		// info.
		goodsDetail.setMallPrice(price);
		goodsDetail.setSaleCount(saleAmount);
		goodsDetail.setPopularity(humanQi);
		goodsDetail.setHasGift(hasGift);
		goodsDetail.setHasActivity(hasActivity);
		goodsDetail.setActivityPrice(activityPrice);
		goodsDetail.setRecommendedReason(recommendedReason);
		goodsDetail.setGoodsFeature(goodsFeature);
		goodsDetail.setActivityInfo(activityInfoString);
		goodsDetail.setGiftInfo(giftInfoString);
		
		// imageList, subGoodsList and goodsOfyoulikeList must be present even when empty.
		// getJSONArray throws when the key is missing.
		JSONArray images = jsonobject.getJSONArray("imageList");
		List<Tag> tags = new ArrayList<Tag>();
		for(int i = 0 ; i < images.length() ; i ++){
			// Each image entry becomes a Tag whose value is the big image URL and whose name is
			// the small one.
			JSONObject imageObj = images.getJSONObject(i);
			Tag tag = new Tag();
			tag.setValue(imageObj.getString("bigImageUrl"));
			tag.setName(imageObj.getString("smallImageUrl"));
			tags.add(tag);
		}
		goodsDetail.setImages(tags);
		JSONArray subGoodsList = jsonobject.getJSONArray("subGoodsList");
		List<SubGoods> subGoods = new ArrayList<SubGoods>();
		for(int i = 0;i < subGoodsList.length();i++){
			// Sub-goods keep the array order. An entry that lacks any of the four keys aborts the
			// whole detail parse.
			JSONObject jsonTemp = subGoodsList.getJSONObject(i);
			// The constructor order is id, name, sale price, then market price. subPrice goes
			// before subMarketPrice, the reverse of the order used for the top-level fields.
			SubGoods subGoodsTemp = new SubGoods(jsonTemp.getInt("subId"),jsonTemp.getString("subName")
					,(float)jsonTemp.getDouble("subPrice"),(float)jsonTemp.getDouble("subMarketPrice"));
			subGoods.add(subGoodsTemp);
		}
		goodsDetail.setSubGoods(subGoods);
		
		// The related goods come from goodsOfyoulikeList and are stored as relatedGoods.
		JSONArray recommondGoods = jsonobject.getJSONArray("goodsOfyoulikeList");
		List<GoodsShort> goodsShorts = new ArrayList<GoodsShort>();
		for (int i = 0; i < recommondGoods.length(); ++i) {
			JSONObject recommondGoodsTemp = recommondGoods.getJSONObject(i);
			// The GoodsShort constructor order is id, name, image URL, price, flag. The same order
			// is used in parseRecommendGoodsList and parseOrderSubmitResult.
			GoodsShort goodsShort = new GoodsShort(recommondGoodsTemp.getInt("goodsId"),
					recommondGoodsTemp.getString("goodsName"), recommondGoodsTemp.getString("imageUrl"),
					(float)recommondGoodsTemp.getDouble("price"), recommondGoodsTemp.getInt("goodsShortFlag"));
			goodsShorts.add(goodsShort);
		}
		goodsDetail.setRelatedGoods(goodsShorts);
		return goodsDetail;
    }
    
    /**
     * 获取评论列表
     * @param commentList 返回的json数据
     * @throws JSONException 
     * @return HotCommentAll 评论数量及评论列表
     */
    public static HotCommentAll parseCommentList(String commentList) throws JSONException {
    	HotCommentAll allHot = new HotCommentAll();
		if(commentList != null && commentList.startsWith("\uFEFF")){
			commentList=commentList.substring(1);
		}
		
		// The reply is an object with a count and an array of comments.
		JSONObject jsonobject = new JSONObject(commentList);
		// commentSize is taken as sent and is not derived from the length of commentList.
		allHot.setListSize(jsonobject.getInt("commentSize"));
		ArrayList<HotComment> hotComments = new ArrayList<HotComment>();
		JSONArray hotCommentList = jsonobject.getJSONArray("commentList");
		for(int i = 0 ;i<hotCommentList.length();i++){
			HotComment hotComment = new HotComment();
			JSONObject jsonobject_new = hotCommentList.getJSONObject(i);
			// The question key is all lower case, customquestion, unlike the camel-case keys
			// beside it.
			hotComment.setCustomQuestion(jsonobject_new.getString("customquestion"));
			hotComment.setCustomName(jsonobject_new.getString("customName"));
			// date is kept as text; it is not parsed or checked here.
			hotComment.setDate(jsonobject_new.getString("date"));
			hotComment.setServiceName(jsonobject_new.getString("serviceName"));
			hotComment.setServiceContent(jsonobject_new.getString("serviceContent"));
			hotComments.add(hotComment);
		}
		allHot.setListHotComment(hotComments);
		return allHot;
    }
    
    /**
     * 跳转购物车后解析JSON数据的方法
     * @param orderJson 返回的Json数据
     * @return CartPage 购物车信息
     * @throws JSONException
     */
    public static CartPage parseOrderInfo(String orderJson) throws JSONException {
    	
        if(orderJson != null && orderJson.startsWith("\uFEFF")){  
            orderJson=orderJson.substring(1);
			
        }
        CartPage cartPage = new CartPage();
        // The cart reply is an object, and orderGoodsList is required even when the cart is empty.
        JSONObject jsonObject = new JSONObject(orderJson);
        JSONArray jsonArray = jsonObject.getJSONArray("orderGoodsList");
        ArrayList<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
        // Order lines are parsed before the totals. A bad line aborts the whole call and no
        // partial CartPage is returned.
        for (int i = 0; i < jsonArray.length(); i++) {
    			JSONObject tempJSONObject = jsonArray.getJSONObject(i);
    			GoodsItem goodsItem = new GoodsItem();
    			// Each cart line gets only its sub-goods id, quantity and price; the other
    			// GoodsItem fields keep their defaults.
    			goodsItem.setGoodsSubId(tempJSONObject.getInt("subGoodsId"));
				goodsItem.setGoodsNum(tempJSONObject.getInt("goodsNum"));
				goodsItem.setPrice((float)tempJSONObject.getDouble("goodsPrice"));
    			goodsItems.add(goodsItem);
		}
        // orderHasGift and giftContent are optional and default to false and the empty string. The
        // sum price, free postage flag and cannotorderprice are required.
        boolean giftFlag = jsonObject.optBoolean("orderHasGift");
        String giftContent = jsonObject.optString("giftContent");
        // orderGoodsSumPrice is taken as sent and is not summed from the lines above.
        float totalPrice = (float) jsonObject.getDouble("orderGoodsSumPrice");
        boolean freePost = jsonObject.getBoolean("orderHasFreePostage");
        // postageStandard is optional. When it is absent or not an array, the postage standards
        // list is empty.
        JSONArray postageArray = jsonObject.optJSONArray("postageStandard");
        // The postage list is always set on the page, and it is empty when the key is absent.
        ArrayList<Promotion> postageStandards = new ArrayList<Promotion>();
		if(postageArray != null){
			for(int i = 0;i<postageArray.length();i ++){
				 Promotion promotion = new Promotion();
				 JSONObject postageObject = postageArray.getJSONObject(i);
				 promotion.setPostPrice((float)postageObject.getDouble("postPrice"));
				 // The district text comes from the key postDistinct.
				 promotion.setDistrict(postageObject.getString("postDistinct"));
				 postageStandards.add(promotion);
			}
		}
        // The key is all lower case, unlike the other camel-case keys in this object.
        float cannotOrderPrice = (float) jsonObject.getDouble("cannotorderprice");
        cartPage.setGoodsItems(goodsItems);
        cartPage.setCannotOrderPrice(cannotOrderPrice);
        cartPage.setGiftContent(giftContent);
        cartPage.setTotalPrice(totalPrice);
        cartPage.setFreePostage(freePost);
        cartPage.setHasGift(giftFlag);
        cartPage.setPostageStandards(postageStandards);
        return cartPage;
    }
    
    /**
     * 解析成功后的json数据
     * @param goodsList 返回的商品列表的json
     * @return List<GoodsShort> 商品列表
     * @throws JSONException
     */
    public static List<GoodsShort> parseRecommendGoodsList(String goodsList) throws JSONException {
    	if(goodsList != null && goodsList.startsWith("\uFEFF")){
    		goodsList=goodsList.substring(1);
    	}
    	// The reply must be a bare array; an object throws JSONException.
    	JSONArray goodsJArray = new JSONArray(goodsList);
    	List<GoodsShort> goodsitems = new ArrayList<GoodsShort>();
    	if(goodsJArray!=null){    		
    		for(int i =0 ;i<goodsJArray.length();i++){
    			JSONObject temp = goodsJArray.getJSONObject(i);
    			// Entries keep their array order, and each one needs all five keys read here.
    			GoodsShort goodsShort = new GoodsShort(temp.getInt("goodsId"), temp.getString("goodsName"),
    				temp.getString("imageUrl"), (float)temp.getDouble("price"), temp.getInt("goodsShortFlag"));
    			goodsitems.add(goodsShort);
    		}
    	}
        return goodsitems;
    }
    
    /**
     * Builds an OrderQueryHome from two optional keys. {"haveList":true} gives haveList true and
     * an empty tip, and {} gives false and an empty tip.
     */
    public static OrderQueryHome parseEmptyListState(String jsonContent) throws JSONException {
        OrderQueryHome orderQueryHome = new OrderQueryHome();
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        // Unlike the other parsers, a valid object here with none of the expected keys still
        // returns a result instead of throwing.
        JSONObject jsonObject = new JSONObject(jsonContent);
        // Both keys are optional. A missing haveList reads as false and a missing noListTip reads
        // as the empty string, so an empty object means no list.
        boolean isHaveList = jsonObject.optBoolean("haveList");
        String hint = jsonObject.optString("noListTip");
        orderQueryHome.setHaveList(isHaveList);
        orderQueryHome.setNoListTip(hint);
        return orderQueryHome;
    }
    
    /**
     * 订单查询的方法 
     * @param json json字符串
     * @return 解析后的对象
     * @throws JSONException 
     */
    public static List<OrderQueryItem> parseOrderSummaryList(String json) throws JSONException{
        if(json != null && json.startsWith("\uFEFF")){  
            json=json.substring(1);
        }
        // The summary reply is a bare array with one object per order.
        JSONArray myJSONArray = new JSONArray(json);
        List<OrderQueryItem> goodList = new ArrayList<OrderQueryItem>();
        int listSize = myJSONArray.length();
        // The array length is read once. Each summary row needs every field, including canPay as a
        // boolean and both prices.
        for(int i =0;i < listSize ;i++){
            OrderQueryItem orderItem = new OrderQueryItem();
            JSONObject temp = myJSONArray.getJSONObject(i);
            orderItem.setOrderCode(temp.getString("orderCode"));
            // orderId is read as a string here and in parseOrderDetail, not as an int.
            orderItem.setOrderId(temp.getString("orderId"));
            orderItem.setOrderDate(temp.getString("orderDate"));
            // The key is spelled "orderStaus" and must match the server's spelling. The same key
            // is used in parseOrderDetail.
            orderItem.setOrderStatus(temp.getString("orderStaus"));
            // The goods total and the postage are stored separately; no overall total is added up
            // here.
            orderItem.setOrderGoodsSumPrice((float)temp.getDouble("orderGoodsSumPrice"));
            orderItem.setCanPay(temp.getBoolean("canPay"));
            // orderStyle is required text and is stored as given.
            orderItem.setOrderStyle(temp.getString("orderStyle"));
            orderItem.setPostagePrice((float)temp.getDouble("postagePrice"));
            goodList.add(orderItem);
        }
        return goodList;
    }
    /**
     * 解析订单详情
     * @param orderDetail json字符串
     * @return 解析后的对象
     * @throws JSONException 
     */
    public static OrderQuery parseOrderDetail(String orderDetail) throws JSONException {
        OrderQuery orderQuery = new OrderQuery();
        if(orderDetail != null && orderDetail.startsWith("\uFEFF")){  
            orderDetail=orderDetail.substring(1);
        }
        // The order detail is one object, and every field from orderCode to goodsSum is required.
        JSONObject jsonObject= new JSONObject(orderDetail);
        orderQuery.setOrderCode(jsonObject.getString("orderCode"));
        orderQuery.setOrderId(jsonObject.getString("orderId"));
        orderQuery.setOrderDate(jsonObject.getString("orderDate"));
        orderQuery.setOrderStatus(jsonObject.getString("orderStaus"));
        orderQuery.setOrderStyle(jsonObject.getString("orderStyle"));
        orderQuery.setPostagePrice((float)jsonObject.getDouble("postagePrice"));
        orderQuery.setOrderGoodsSumPrice((float)jsonObject.getDouble("orderGoodsSumPrice"));
        orderQuery.setCanPay(jsonObject.getBoolean("canPay"));
        // Customer phone, name and address are required strings, stored as sent.
        orderQuery.setCustomPhoneNum(jsonObject.getString("customPhoneNum"));
        orderQuery.setCustomName(jsonObject.getString("customName"));
        orderQuery.setCustomAddress(jsonObject.getString("customAddress"));
        // goodsSum is read from the server and is not computed from listGoods.
        orderQuery.setGoodsSum(jsonObject.getInt("goodsSum"));
        List<OrderQueryGoods> listGoods = new ArrayList<OrderQueryGoods>();
        // listGoods must be present; each entry supplies a name, a price and a quantity.
        JSONArray myJSONArray = jsonObject.getJSONArray("listGoods");
        int listSize = myJSONArray.length();
        for(int i=0;i<listSize;i++){
            JSONObject temp = myJSONArray.getJSONObject(i);
            OrderQueryGoods tempOrderQueryGoods = new OrderQueryGoods();
            // Only subGoodsName, goodsPrice and goodsNum are read; any other keys in an entry are
            // ignored.
            tempOrderQueryGoods.setSubGoodsName(temp.getString("subGoodsName"));
            tempOrderQueryGoods.setGoodsPrice((float)temp.getDouble("goodsPrice"));
            tempOrderQueryGoods.setGoodsNum(temp.getInt("goodsNum"));
            listGoods.add(tempOrderQueryGoods);
        }
        orderQuery.setListGoods(listGoods);
        return orderQuery;
    }
    
    /**
     * 解析商品分类的json
     * @param json 网络请求后返回的json
     * @return ArrayList<GoodsType>商品分类列表
     * @throws JSONException
     */
    public static ArrayList<GoodsType> parseGoodsTypeList(String json) throws JSONException {
        if(json != null && json.startsWith("\uFEFF")){  
            json=json.substring(1);
        }
        // A bare array of goods types is expected.
        JSONArray goodsTypeList = new JSONArray(json);
        ArrayList<GoodsType> goodsTypes = new ArrayList<GoodsType>();
        if(goodsTypeList != null) {
            for(int i = 0; i < goodsTypeList.length(); i++){
                JSONObject temp = goodsTypeList.getJSONObject(i);
                // GoodsType takes the id, the type name and the image URL in that order, and the
                // id comes from goodsId.
                GoodsType goodsType = new GoodsType(temp.getInt("goodsId"), temp.getString("goodsTypeName"),
                    temp.getString("goodsImg"));
                goodsTypes.add(goodsType);
            }
        }
        return goodsTypes;
    }
    
    /**
     * 解析提交结果
     * @param jsonContent json网络字符串
     * @return  sumbitstatus的值
     * @throws JSONException
     */
    public static int parseSubmitStatus(String jsonContent) throws JSONException {
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        JSONObject jsonObject = new JSONObject(jsonContent);
        // The key is spelled "sumbitstatus". The raw int is returned without any check, so its
        // meaning is left to the caller.
        return jsonObject.getInt("sumbitstatus");
    }
    
    /**
     * 解析提交了之后的下个界面的订单行列表
     * @param jsonContent json网络字符串
     * @return ArrayList<GoodsItem>订单行列表
     * @throws JSONException
     */
    public static ArrayList<GoodsItem> parseOrderLineList(String jsonContent) throws JSONException {
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        ArrayList<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
        JSONArray jsonArray = new JSONArray(jsonContent);
        if(jsonArray.length() != 0) {
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject temp = jsonArray.getJSONObject(i);
                GoodsItem goodsItem = new GoodsItem();
                // subGoodsId identifies each line, as in parseOrderInfo.
                goodsItem.setGoodsSubId(temp.getInt("subGoodsId"));
                // activityPrice is read for every line whatever hasActivity says, so the key must
                // always be present.
                goodsItem.setActivityPrice((float)temp.getDouble("activityPrice"));
                // Fills a different set of GoodsItem fields than parseOrderInfo. Quantity is not
                // read here, and activity price and flags are not read there.
                goodsItem.setOffShelf(temp.getBoolean("goodsIsUnderCarriage"));
                goodsItem.setPrice((float)temp.getDouble("goodsPrice"));
                goodsItem.setHasActivity(temp.getBoolean("hasActivity"));
                goodsItem.setHasGift(temp.getBoolean("hasGift"));
                goodsItems.add(goodsItem);
            }
        }
        return goodsItems;
    }
    
    /**
     * 解析提交订单（即点击提交按钮）后返回的数据
     * @param jsonContent json网络字符串 
     * @return CartPage对象
     * @throws JSONException
     */
    public static CartPage parseOrderSubmitResult(String jsonContent) throws JSONException {
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        CartPage cartPage = new CartPage();
        JSONObject jsonObject = new JSONObject(jsonContent);
        // Only orderId, orderCode and the recommended goods are set on this CartPage. Its totals,
        // items and postage fields keep their defaults.
        String orderCode = jsonObject.getString("orderCode");
        // orderId is kept as a string, as in the order query parsers.
        String orderId = jsonObject.getString("orderId");
        cartPage.setOrderId(orderId);
        cartPage.setOrderCode(orderCode);
        // recommendGoodsList is optional. When it is absent, the recommended goods list is empty,
        // never null.
        JSONArray jsonArray = jsonObject.optJSONArray("recommendGoodsList");
        List<GoodsShort> goodsShorts = new ArrayList<GoodsShort>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject temp = jsonArray.getJSONObject(i);
                // Each recommendation needs all five keys, and their order follows the array.
                goodsShorts.add(new GoodsShort(temp.getInt("goodsId"), temp.getString("goodsName"),
                    temp.getString("imageUrl"), (float)temp.getDouble("price"), temp.getInt("goodsShortFlag")));
            }
        }
        cartPage.setRecommendGoods(goodsShorts);
        return cartPage;
    }
    
    /**
     * 解析splash信息
     * @param json 网络json信息
     * @return imgUrl+","+beginTime+","+endTime,以逗号分隔  
     * @throws JSONException
     */
    public static String parseSplashInfo(String json) throws JSONException {
        if(json != null && json.startsWith("\uFEFF")){  
            json=json.substring(1);
        }
        JSONObject jsonObject = new JSONObject(json);
        // All three keys are required. A missing one throws, and SplashImgAlarmReceiver then keeps
        // its stored image.
        String imgUrl = jsonObject.getString("splashImgUrl");
        String beginTime = jsonObject.getString("beginTime");
        String endTime = jsonObject.getString("endTime");
        // The three values are joined with commas and no escaping. For example, "a.png", "1" and
        // "2" give "a.png,1,2". A caller that splits on commas gets three parts only if none of
        // the values contains a comma.
        return imgUrl + "," + beginTime + "," + endTime;
    }
    
    /**
     * 解析标签列表
     * @param json 网络连接的信息
     * @return List<Catalog> 标签列表
     * @throws JSONException
     */
    public static List<Catalog> parseTabList(String json) throws JSONException {
        List<Catalog> tabCatalogs = new ArrayList<Catalog>();
        if(json != null && json.startsWith("\uFEFF")){  
            json=json.substring(1);
        }
        // A bare array of tab objects is expected, and an empty array gives no tabs.
        JSONArray tabs = new JSONArray(json);
        int size = tabs.length();
        for(int i = 0; i < size; i++){
            Catalog catalog = new Catalog();
            JSONObject jsonObject = tabs.getJSONObject(i);
            // Both id and title are required for every tab. The tabs keep the order of the JSON
            // array.
            catalog.setCatalogId(jsonObject.getInt("id"));
            catalog.setTitle(jsonObject.getString("title"));
            tabCatalogs.add(catalog);
        }
        return tabCatalogs;
    }
    
    /**
     * 解析操作结果
     * @param jsonContent json字符串
     * @return RecommendSoftWareFeed对象
     * @throws JSONException
     */
    public static RecommendSoftWareFeed parseOperationResult(String jsonContent) throws JSONException {
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        RecommendSoftWareFeed feed = new RecommendSoftWareFeed();
        JSONObject jsonObject = new JSONObject(jsonContent);
        // flag and id are both required. The feed carries only these two values.
        int flag = jsonObject.getInt("flag");
        // The key id is stored as the feed id; no other keys are read.
        int id = jsonObject.getInt("id");
        feed.setFlag(flag);
        feed.setFeedId(id);
        return feed;
    }
    
    /**
     * 解析softwarePacketInfo的JSONArray对象
     * @param jsonContent json字符串
     * @return List<RecommendSoftWare>
     * @throws JSONException
     */
    public static List<RecommendSoftWare> parseAppInfoList(String jsonContent) throws JSONException {
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        List<RecommendSoftWare> recommendSoftWares = new ArrayList<RecommendSoftWare>();
        // The list reply is a bare array, and an empty one gives an empty list.
        JSONArray softwarePacketInfos = new JSONArray(jsonContent);
        int size = softwarePacketInfos.length();
        for(int i = 0 ; i < size; i++){
            JSONObject jsonObject = softwarePacketInfos.getJSONObject(i);
            RecommendSoftWare softWare = new RecommendSoftWare();
            // softwareSize is read as a string and versionCode as an int. A numeric softwareSize
            // is still accepted because getString converts it to text.
            softWare.setSoftwareFlag(jsonObject.getInt("softwareFlag"));
            softWare.setSoftwareName(jsonObject.getString("softwareName"));
            softWare.setVersionName(jsonObject.getString("versionName"));
            softWare.setPackageName(jsonObject.getString("packageName"));
            softWare.setSoftwareSize(jsonObject.getString("softwareSize"));
            softWare.setVersionCode(jsonObject.getInt("versionCode"));
            // iconUrl is required here too. The introduction, package URL and pictures appear only
            // in the detail reply read by parseAppInfo.
            softWare.setIconUrl(jsonObject.getString("iconUrl"));
            recommendSoftWares.add(softWare);
        }
        return recommendSoftWares;
    }
    
    /**
     * 解析软件详情信息
     * @param jsonContent json字符串
     * @return RecommendSoftWare对象
     * @throws JSONException
     */
    public static RecommendSoftWare parseAppInfo(String jsonContent) throws JSONException {
        if(jsonContent != null && jsonContent.startsWith("\uFEFF")){  
            jsonContent=jsonContent.substring(1);
        }
        RecommendSoftWare recommendSoftWare = new RecommendSoftWare();
        JSONObject jsonObject = new JSONObject(jsonContent);
        // Reads the same fields as one element of parseAppInfoList, plus the introduction, package
        // URL and picture list. All of them are required.
        recommendSoftWare.setSoftwareFlag(jsonObject.getInt("softwareFlag"));
        recommendSoftWare.setSoftwareName(jsonObject.getString("softwareName"));
        recommendSoftWare.setVersionName(jsonObject.getString("versionName"));
        recommendSoftWare.setPackageName(jsonObject.getString("packageName"));
        recommendSoftWare.setSoftwareSize(jsonObject.getString("softwareSize"));
        recommendSoftWare.setVersionCode(jsonObject.getInt("versionCode"));
        recommendSoftWare.setIconUrl(jsonObject.getString("iconUrl"));
        recommendSoftWare.setSoftwareIntroduction(jsonObject.getString("softwareIntroduction"));
        // packageUrl is stored as text only; nothing is downloaded here.
        recommendSoftWare.setPackageUrl(jsonObject.getString("packageUrl"));
        // softwarePictureUrlList must be present even when empty. Each entry supplies a big and a
        // small image URL, as in the goods detail image list.
        JSONArray imageUrls = jsonObject.getJSONArray("softwarePictureUrlList");
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < imageUrls.length(); i++) {
            JSONObject temp = imageUrls.getJSONObject(i);
            Tag tag = new Tag();
            // The value holds the big URL and the name holds the small one, matching
            // parseGoodsDetail.
            tag.setValue(temp.getString("bigImageUrl"));
            tag.setName(temp.getString("smallImageUrl"));
            tags.add(tag);
        }
        recommendSoftWare.setPictureUrlList(tags);
        return recommendSoftWare;
    }
}
