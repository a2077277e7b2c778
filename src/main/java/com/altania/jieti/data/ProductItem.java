/*
 * Parses product entries from JSON and collapses entries of type 1 or 2 into one list entry per
 * type. parseList passes each element string, together with the list built so far, to mergeOrder.
 * mergeOrder returns an item to append, or null when the item has no name or was folded into an
 * earlier item of the same type. The first fold turns the earlier item into a group: its data is
 * copied into a variant, it is renamed to a payment label, and it holds the variants.
 * getStatusText builds a stock label from the total and taken counts.
 */
package com.altania.jieti.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;
import chen.xiaowu.pub.util.Utils;

public class ProductItem {

	List subItems;//介绍图片列表
	List variants;//同类型商品合并后的各项
	   
	int type=0; 
	String name="";
	String price="";
	String introduce="";
	int total_count = 0;
	int taken_count = 0;

	String introduce_pic="";
	
	//parse
	public static ProductItem mergeOrder(String info,List addList){
		ProductItem item = new ProductItem(info);
		
		if(TextUtils.isEmpty(item.name))return null;

		if(item.getType()==1||item.getType()==2){
			ProductItem addedItem = findByType(addList,item.getType());
			if(addedItem!=null){
				// Example with three type-1 items A, B, C in order: A is appended; B copies A into
				// variant A', renames A and sets its variants to [A', B]; C is then added, giving
				// [A', B, C], and the list still holds only A.
				if(addedItem.variants==null){
					//把原有商品改为支付方式后加到列表中去
					ProductItem copy =new ProductItem("");
					// The copy keeps A's own name and data from before the rename; ProductItem("")
					// fails JSON parsing, so it starts from the field defaults.
					copy.copyFrom(addedItem);
					if(item.getType()==1)
						addedItem.setName("Q币");
					else
						addedItem.setName("支付宝");
					
					addedItem.variants = new ArrayList();
					addedItem.variants.add(copy);
					addedItem.variants.add(item);
					
				}else{
					addedItem.variants.add(item);
				}
				item=null;
			}
		}

		return item;
	}
	 

	/**
	 * Returns the first item in the list with the given type, or null for a null list or no match.
	 */
	private static ProductItem findByType(List addList, int type) {
		if(addList!=null){
			for(int i=0;i<addList.size();i++){
				if(((ProductItem)addList.get(i)).getType()==type){
					return (ProductItem)addList.get(i);
				}
			}
		}
		return null;
	}

	public static List parseList(String info){
		List list = new ArrayList();

		List jsonList = ContentItem.parseList(info);

		if(jsonList !=null){
			for(int i=0;i<jsonList.size();i++){
				ProductItem item = mergeOrder((String)jsonList.get(i),list);
				if(item!=null)
					list.add(item); 
			}
			
			return list;
		}else{
			return list;
		}

	}

	public ProductItem(String info) {
		try {
			JSONObject dateJson;

			if(info!=null){
				dateJson =  new JSONObject(info);
			}else{
				return ;
			}

			String type = JsonUtil.getString(dateJson, "type");
			String name = JsonUtil.getString(dateJson, "name");
			String price = JsonUtil.getString(dateJson, "price");
			String introduce = JsonUtil.getString(dateJson, "introduce");
			String introduce_pic = JsonUtil.getString(dateJson, "introduce_pic");
			JsonUtil.getString(dateJson, "ex");
			int count_all = JsonUtil.getInt(dateJson, "count_all");
			int count_can_take = JsonUtil.getInt(dateJson, "count_can_take");
			 

			setType(Integer.valueOf(type));        //商品类别  
			setName(name);         //商品名字（与商品类型相关）
			setPrice(price);
			setIntroduce(introduce);
			setSubItems(Utils.splitNonEmpty(introduce_pic,"__pic__"));
			setTotalCount(count_all);
			setTakenCount(count_can_take);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
	 
	public int getType() {
		return this.type;
	}
	
	public void setSubItems(List subChecklist) {
		this.subItems = subChecklist;		
	}

	public void setType(int type) {
		this.type = type;		
	}

	public void copyFrom(ProductItem item) {
		this.total_count = item.total_count;                  
		this.type = item.type;                   //商品类别  
		this.name = item.name;                   //商品名字（与商品类型相关）
		this.price = item.price;
		this.introduce = item.introduce;
		this.subItems = item.subItems;
		this.taken_count = item.taken_count;
		this.introduce_pic = item.introduce_pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;		
	}

	public void setTotalCount(int count) {
		this.total_count = count;		
	}

	public String getPrice() {
		return this.price;
	}
	
	public void setPrice(String price) {
		this.price = price;		
	}
	
	public void setTakenCount(int count) {
		this.taken_count = count;		
	}
	

	public String getIntroduce() {
		return this.introduce;
	}
	
	public void setIntroduce(String introduce) {
		this.introduce = introduce;		
	}

	 
	public List<String> getSubItems() {
		return this.subItems;
	}

	public List<ProductItem> getVariants() {
		return this.variants;
	}
	

	//得到在商品列表页的商品状态标识
	public String getStatusText() {
		// A zero or negative total gives the listing label, and taken at or above total gives the
		// sold-out label with the total; otherwise taken 3 of 10 gives 已兑:3/10.
		if(total_count<=0)
			return "【商品上架中】";
		else if(taken_count>=total_count)
			return "【已兑完/"+total_count+"】";		 
		else
			return "【已兑:"+taken_count+"/"+total_count+"】";
	}
}
