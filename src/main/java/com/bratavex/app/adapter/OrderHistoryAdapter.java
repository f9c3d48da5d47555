/*
 * Shows order-history rows of three kinds in a RecyclerView, choosing the kind from each bean's
 * type string: cuisine, recipe or demand. One row layout holds all three cards, and onBind makes
 * only the matching one visible. Paging works through the shared list: addItems appends a page,
 * addLoading appends an empty placeholder bean and flags the last slot as a progress row, and
 * removeLoading drops it again. Clicks are sent to TransferPosition as an integer code plus the
 * adapter position. Avatars load through a static Picasso instance that the first bind builds on
 * an HTTP/1.1-only OkHttp client.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.OrderHistoryBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class OrderHistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    Context rootContext;
    TransferPosition transferPosition;
    /**
     * Static, so every adapter instance shares it. It is built lazily inside onBind by whichever
     * branch runs first, using that adapter's rootContext.
     */
    static Picasso picasso;
    OkHttpClient client;

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;

    /**
     * While true, getItemViewType treats the last list slot as the progress row. addLoading sets
     * it and removeLoading clears it.
     */
    private boolean isLoaderVisible = false;
    Integer type;
    List<OrderHistoryBean> orderHistoryBeanList = new ArrayList<>();


    /**
     * Renders cuisine creation times as day-month-year after createdTimeFormat has parsed the
     * stored timestamp.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat dateFormat1=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat createdTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");



    /**
     * The list is kept by reference, so addItems, addLoading, removeLoading and clear change the
     * caller's list.
     */
    public OrderHistoryAdapter(Context rootContext, List<OrderHistoryBean> orderHistoryBeanList, TransferPosition transferPosition, Integer type) {

        this.rootContext = rootContext;
        this.orderHistoryBeanList = orderHistoryBeanList;
        this.transferPosition = transferPosition;
        this.type = type;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so only these two values are produced for this
        // adapter.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.orderhistory_row_layout, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.adapter_progress, parent, false));
            default:
                return null;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return orderHistoryBeanList == null ? 0 : orderHistoryBeanList.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Both holder kinds extend BaseViewHolder, so binding goes through their own onBind
        // without a type check here.
        holder.onBind(position);

    }

    @Override
    public int getItemViewType(int position) {
        // Example: a page of 10 beans plus the placeholder gives size 11, so position 10 gets
        // VIEW_TYPE_LOADING and positions 0 to 9 get VIEW_TYPE_NORMAL.
        if (isLoaderVisible) {
            return position == orderHistoryBeanList.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public class ViewHolder extends BaseViewHolder {

        TextView cookingItemName, cookingItemDesc, cookingItemServing, cookingItemDate, cookingItemStatus, cookingUserName, receipeUserName, receipeItems, receipeItemDate, receipeItemsStatus, cuisineUserName, cuisineItems, cuisinePortion, cuisineDate,cuisineStatus;
        Button cookingDeny, cookingAccept;
        ImageView cookingMessage , cuisineMessage;
        CircleImageView cookingUserImage, receipeUserImage, cuisineUserImage;

        /**
         * All three cards are in every row. Since holders are recycled, each bind branch sets the
         * visibility of all three explicitly.
         */
        CardView cooking_ll, cuisine_ll, receipe_ll;


        ViewHolder(View itemview) {
            super(itemview);

            cooking_ll = itemView.findViewById(R.id.myorders_cooking_ll);
            cuisine_ll = itemView.findViewById(R.id.myorders_cuisine_ll);
            receipe_ll = itemView.findViewById(R.id.myorders_receipe_ll);


            cookingItemName = itemView.findViewById(R.id.myorders_cooking_item_name);
            cookingItemDesc = itemView.findViewById(R.id.myorders_cooking_item_desc);
            cookingItemServing = itemView.findViewById(R.id.myorders_cooking_item_serving);
            cookingItemDate = itemView.findViewById(R.id.myorders_cooking_item_date);
            cookingItemStatus = itemView.findViewById(R.id.myorders_cooking_item_status);
            cookingUserName = itemView.findViewById(R.id.myorders_cooking_user_name);
            cookingMessage = itemView.findViewById(R.id.myorders_cooking_message);
            cuisineMessage = itemView.findViewById(R.id.myorders_cuisine_message);
            cookingDeny = itemView.findViewById(R.id.myorders_cooking_deny);
            cookingAccept = itemView.findViewById(R.id.myorders_cooking_approve);
            cookingUserImage = itemView.findViewById(R.id.myorders_cooking_user_image);
            receipeUserImage = itemView.findViewById(R.id.myorders_receipe_user_image);
            cuisineUserImage = itemView.findViewById(R.id.myorders_cuisine_user_image);

            receipeUserName = itemView.findViewById(R.id.myorders_receipe_user_name);
            receipeItems = itemView.findViewById(R.id.myorders_receipe_items);
            receipeItemDate = itemView.findViewById(R.id.myorders_receipe_date);
            receipeItemsStatus = itemView.findViewById(R.id.myorders_receipe_status);


            cuisineUserName = itemView.findViewById(R.id.myorders_cuisine_user_name);
            cuisineItems = itemView.findViewById(R.id.myorders_cuisine_items);
            cuisinePortion = itemView.findViewById(R.id.myorders_cuisine_portion);
            cuisineDate = itemView.findViewById(R.id.myorders_cuisine_date);
            cuisineStatus = itemView.findViewById(R.id.myorders_cuisine_status);


        }


        /**
         * Sets every text, image and listener again on each bind because the holder may still show
         * a previous item. The click listeners capture the position passed in at bind time.
         */
        public void onBind(final int position){
            super.onBind(position);

            OrderHistoryBean orderHistoryBean = orderHistoryBeanList.get(position);

            // Only the demand branch uses these preferences, to read the currency prefix.
            SharedPreferences sharedPreferences = rootContext.getSharedPreferences("shared_pref",Context.MODE_PRIVATE);

            // A null or unrecognised type changes no card, so whatever the recycled holder last
            // showed stays visible. The listeners below are still reset.
            if(orderHistoryBean.getType()!=null){


                switch (orderHistoryBean.getType()){

                case "cuisine":

                cooking_ll.setVisibility(View.GONE);
                cuisine_ll.setVisibility(View.VISIBLE);
                receipe_ll.setVisibility(View.GONE);

                cuisineUserName.setText(orderHistoryBean.getFirstName());
                cuisineItems.setText(orderHistoryBean.getFoodName());
                cuisinePortion.setText("Serving : "+orderHistoryBean.getServingQty());
                try {
                    // A parse failure is caught and only logged, so the date view keeps the text
                    // from its previous binding.
                    cuisineDate.setText(dateFormat.format(createdTimeFormat.parse(orderHistoryBean.getCreatedTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Y, N and C map to fixed labels, and any other non-null code also shows
                // "Cancelled". A null status leaves the label untouched.
                if(orderHistoryBean.getOrderStatus()!=null){

                    switch (orderHistoryBean.getOrderStatus()){
                        case "Y": cuisineStatus.setText("Accepted");
                            break;
                        case "N": cuisineStatus.setText("Waiting");
                            break;
                        case "C": cuisineStatus.setText("Cancelled");
                            break;
                        default: cuisineStatus.setText("Cancelled");
                            break;

                    }
                }

                // A client is built on every bind, but the null check below means Picasso only
                // ever uses the first one.
                OkHttpClient client = new OkHttpClient.Builder()
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .build();
                if (picasso == null) picasso = new Picasso.Builder(rootContext)
                        .downloader(new OkHttp3Downloader(client))
                        .build();


                // A null or blank URL cancels any pending load for this recycled view. This stops
                // an earlier request from landing here. The image is then cleared and the avatar
                // drawable is shown as the background.
                if(orderHistoryBean.getUserImage()!=null && !orderHistoryBean.getUserImage().trim().equals("")){

                    picasso.load(orderHistoryBean.getUserImage()).error(R.drawable.acc_avatar).into(cuisineUserImage);
                }
                else {

                    picasso.cancelRequest(cuisineUserImage);
                    cuisineUserImage.setImageDrawable(null);
                    cuisineUserImage.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                }


                break;

                case "recipe":

                cooking_ll.setVisibility(View.GONE);
                cuisine_ll.setVisibility(View.GONE);
                receipe_ll.setVisibility(View.VISIBLE);

                receipeUserName.setText(orderHistoryBean.getFirstName());
                receipeItems.setText(orderHistoryBean.getFoodName());
                // The recipe card shows the stored timestamp as-is, without reformatting.
                receipeItemDate.setText(orderHistoryBean.getCreatedTime());

                if(orderHistoryBean.getOrderStatus()!=null) {

                    // Only "Y" gets a label. Every other code clears the text.
                    switch (orderHistoryBean.getOrderStatus()) {
                        case "Y":
                            receipeItemsStatus.setText("Accepted");
                            break;
                        default:
                            receipeItemsStatus.setText("");
                            break;

                    }

                }


                    OkHttpClient recipeClient = new OkHttpClient.Builder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .build();
                    if (picasso == null) picasso = new Picasso.Builder(rootContext)
                            .downloader(new OkHttp3Downloader(recipeClient))
                            .build();

                    if(orderHistoryBean.getUserImage()!=null && !orderHistoryBean.getUserImage().trim().equals("")){

                        picasso.load(orderHistoryBean.getUserImage()).error(R.drawable.acc_avatar).into(receipeUserImage);
                    }
                    else {

                        picasso.cancelRequest(receipeUserImage);
                        receipeUserImage.setImageDrawable(null);
                        receipeUserImage.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                    }


                break;



                case "demand":

                cooking_ll.setVisibility(View.VISIBLE);
                cuisine_ll.setVisibility(View.GONE);
                receipe_ll.setVisibility(View.GONE);
                cookingItemName.setText(orderHistoryBean.getFoodName());
                cookingItemDesc.setText(orderHistoryBean.getDesc());
                // Example: a currency preference of "$" and a budget of 50 give "Quote : $50". A
                // missing preference adds no prefix.
                cookingItemServing.setText("Quote : "+sharedPreferences.getString("currency","")+orderHistoryBean.getBudget());
                try {
                    // The relative age comes from SingleTon.findDifference, applied to the parsed
                    // creation time and the current time. Parse failures leave the previous text.
                    cookingItemDate.setText("Quote on : "+SingleTon.findDifference(createdTimeFormat.parse(orderHistoryBean.getCreatedTime()), Calendar.getInstance().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(orderHistoryBean.getOrderStatus()!=null){

                    switch (orderHistoryBean.getOrderStatus()){
                        case "Y" : cookingItemStatus.setText("Accepted");
                            break;

                        case "N" : cookingItemStatus.setText("Waiting");
                            break;

                        case "C" : cookingItemStatus.setText("Cancelled");
                            break;

                        default:
                            cookingItemStatus.setText("Cancelled");
                            break;
                    }
                }

                cookingUserName.setText(orderHistoryBean.getFirstName());

                OkHttpClient demandClient = new OkHttpClient.Builder()
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .build();
                if (picasso == null) picasso = new Picasso.Builder(rootContext)
                        .downloader(new OkHttp3Downloader(demandClient))
                        .build();


                if(orderHistoryBean.getUserImage()!=null && !orderHistoryBean.getUserImage().trim().equals("")){

                    picasso.load(orderHistoryBean.getUserImage()).error(R.drawable.acc_avatar).into(cookingUserImage);
                }
                else {

                    picasso.cancelRequest(cookingUserImage);
                    cookingUserImage.setImageDrawable(null);
                    cookingUserImage.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                }


                // Accept and deny are hidden once the status is non-null and not N (whitespace
                // trimmed), and shown otherwise.
                if(orderHistoryBean.getOrderStatus()!=null && !orderHistoryBean.getOrderStatus().trim().equals("N")){

                    cookingDeny.setVisibility(View.GONE);
                    cookingAccept.setVisibility(View.GONE);
                } else {
                    cookingDeny.setVisibility(View.VISIBLE);
                    cookingAccept.setVisibility(View.VISIBLE);
                }

                break;

                    default:

                        break;
            }

            }


            // set onclick listeners

            cookingMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both message icons send the same code 25, so the receiver tells them apart
                    // only through the item at that position.
                    transferPosition.onTransferPositon(25,position);
                }
            });

            cuisineMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    transferPosition.onTransferPositon(25,position);
                }
            });


            cookingAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accept sends 26 and deny sends 27. These buttons are visible only for demand
                    // rows still waiting.
                    transferPosition.onTransferPositon(26,position);
                }
            });

            cookingDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(27,position);
                }
            });

            cooking_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cooking card sends 10 and the cuisine card sends 11. The recipe
                    // card's listener below does nothing.
                    transferPosition.onTransferPositon(10,position);
                }
            });


            cuisine_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transferPosition.onTransferPositon(11,position);
                }
            });


            receipe_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Appends the passed page to the adapter's list and refreshes the whole list.
     */
    public void addItems(List<OrderHistoryBean> datalist) {
        // notifyDataSetChanged rebinds every visible row, not just the appended range.
        orderHistoryBeanList.addAll(datalist);
        notifyDataSetChanged();
    }

    public void addLoading() {
        // The flag is set before the insert is notified so that getItemViewType already reports
        // the new last slot as the progress row.
        isLoaderVisible = true;
        // The empty bean only reserves the slot. It is bound through ProgressHolder, never through
        // ViewHolder.
        orderHistoryBeanList.add(new OrderHistoryBean());
        notifyItemInserted(orderHistoryBeanList.size() - 1);
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Assumes the last element is the placeholder added by addLoading. On an empty list,
        // getItem throws IndexOutOfBoundsException.
        OrderHistoryBean item = getItem(orderHistoryBeanList.size() - 1);
        if (item != null) {
            orderHistoryBeanList.remove(item);
        }
        notifyDataSetChanged();
    }


    /**
     * Does not reset isLoaderVisible, so it should be paired with removeLoading if a placeholder
     * is pending.
     */
    public void clear() {
        orderHistoryBeanList.clear();
        notifyDataSetChanged();
    }

    // Helpers
    OrderHistoryBean getItem(int position) {
        // No bounds check: the position must be within the list.
        return orderHistoryBeanList.get(position);
    }

    /**
     * Holds the spinner for the loading slot. It binds no data, so the placeholder bean's fields
     * are never read.
     */
    public class ProgressHolder extends BaseViewHolder {

        ProgressBar progress;

        ProgressHolder(View itemView) {
            super(itemView);

            progress = itemView.findViewById(R.id.progress);
        }

        @Override
        protected void clear() {

        }
    }
}
