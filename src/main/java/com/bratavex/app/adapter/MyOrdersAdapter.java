/*
 * Shows a paged list of orders in a RecyclerView and draws each row as one of three cards, picked
 * by the order's type string. Taps are turned into numeric action codes and passed to a
 * TransferPosition callback. Paging works in three steps: addLoading appends an empty placeholder
 * bean and sets isLoaderVisible, so getItemViewType maps the last position to a progress row;
 * removeLoading later drops that last entry; addItems appends the next page. onBindViewHolder only
 * delegates to the holder's onBind, so all row drawing lives in ViewHolder.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.MyOrdersDetailBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class MyOrdersAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    /**
     * Receives (action code, adapter position) for every tap wired up in ViewHolder.onBind; the
     * receiver tells the taps apart by the code alone.
     */
    TransferPosition transferPosition;
    Integer type;

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * True between addLoading and removeLoading; while it is set, the last list position is drawn
     * by ProgressHolder instead of an order card.
     */
    private boolean isLoaderVisible = false;

    List<MyOrdersDetailBean> myOrdersDetailBeanList = new ArrayList<>();

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Parses the created-time string of cuisine orders, which dateFormat then re-renders as
     * day-month-year; both formats are per-adapter instances.
     */
    SimpleDateFormat createdTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Context rootContext;


    /**
     * Static, so one Picasso instance serves every MyOrdersAdapter; it is built lazily on the
     * first bind, with the context of whichever adapter binds first.
     */
    static Picasso picasso;

    OkHttpClient client;

    /**
     * Keeps the caller's list reference rather than a copy, so addItems, addLoading, removeLoading
     * and clear also change the caller's list.
     */
    public MyOrdersAdapter(Context rootContext, List<MyOrdersDetailBean> myOrdersDetailBeanList,
                           TransferPosition transferPosition, Integer type){
        this.rootContext = rootContext;
        this.myOrdersDetailBeanList = myOrdersDetailBeanList;
        this.transferPosition = transferPosition;
        this.type = type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType only ever returns VIEW_TYPE_NORMAL or VIEW_TYPE_LOADING, so these are
        // the two cases reached.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.myorders_row_layout, parent, false));

            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false));

            default:
                return null;
        }



    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty, so the RecyclerView draws nothing.
        return myOrdersDetailBeanList == null ? 0 : myOrdersDetailBeanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: ten orders plus the placeholder give size 11; with the loader visible, position
        // 10 is a loading row and positions 0 to 9 are normal. With the flag cleared, every
        // position is normal.
        return (isLoaderVisible && position == myOrdersDetailBeanList.size() - 1) ?
                VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    /**
     * Appends the next page and redraws everything; removeLoading takes off whatever sits at the
     * last position, so it must run before this, not after.
     */
    public void addItems(List<MyOrdersDetailBean> items) {
        myOrdersDetailBeanList.addAll(items);
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The placeholder bean carries no data; it only makes the item count include the progress
        // row at the end.
        myOrdersDetailBeanList.add(new MyOrdersDetailBean());
        notifyItemInserted(myOrdersDetailBeanList.size() - 1);
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Needs a non-empty list: on an empty one the position is -1 and the get in getItem
        // throws.
        int position = myOrdersDetailBeanList.size() - 1;
        MyOrdersDetailBean item = getItem(position);
        if (item != null) {
            myOrdersDetailBeanList.remove(item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        myOrdersDetailBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    MyOrdersDetailBean getItem(int position) {
        return myOrdersDetailBeanList.get(position);
    }

    /**
     * One inflated row holds all three cards (cooking, cuisine, recipe); onBind shows the one that
     * matches the order's type and hides the other two.
     */
    public class ViewHolder extends BaseViewHolder {

        CardView cooking_ll;
        CardView cuisine_ll;
        CardView receipe_ll;
        TextView cookingItemName;
        TextView cookingItemDesc;
        TextView cookingItemServing;
        TextView cookingItemDate;
        TextView cookingItemStatus;
        TextView cookingUserName;
        CircleImageView cookingUserImage;
        CircleImageView receipeUserImage;
        CircleImageView cuisineUserImage;
        TextView receipeUserName;
        TextView receipeItems;
        TextView receipeItemDate;
        TextView receipeItemsStatus;
        TextView cuisineUserName;
        TextView cuisineItems;
        TextView cuisinePortion;
        TextView cuisineDate;
        TextView cuisineStatus;
        ImageView cuisine_message, cooking_message;
        Button cuisine_deny,cuisine_approve;

        ViewHolder(View view) {
            super(view);

            cooking_ll = view.findViewById(R.id.myorders_cooking_ll);
            cuisine_ll = view.findViewById(R.id.myorders_cuisine_ll);
            receipe_ll = view.findViewById(R.id.myorders_receipe_ll);
            cookingItemName = view.findViewById(R.id.myorders_cooking_item_name);
            cookingItemDesc = view.findViewById(R.id.myorders_cooking_item_desc);
            cookingItemServing = view.findViewById(R.id.myorders_cooking_item_serving);
            cookingItemDate = view.findViewById(R.id.myorders_cooking_item_date);
            cookingItemStatus = view.findViewById(R.id.myorders_cooking_item_status);
            cookingUserName = view.findViewById(R.id.myorders_cooking_user_name);
            cookingUserImage = view.findViewById(R.id.myorders_cooking_user_image);
            receipeUserImage = view.findViewById(R.id.myorders_receipe_user_image);
            cuisineUserImage = view.findViewById(R.id.myorders_cuisine_user_image);
            receipeUserName = view.findViewById(R.id.myorders_receipe_user_name);
            receipeItems = view.findViewById(R.id.myorders_receipe_items);
            receipeItemDate = view.findViewById(R.id.myorders_receipe_date);
            receipeItemsStatus = view.findViewById(R.id.myorders_receipe_status);
            cuisineUserName = view.findViewById(R.id.myorders_cuisine_user_name);
            cuisineItems = view.findViewById(R.id.myorders_cuisine_items);
            cuisinePortion = view.findViewById(R.id.myorders_cuisine_portion);
            cuisineDate = view.findViewById(R.id.myorders_cuisine_date);
            cuisineStatus = view.findViewById(R.id.myorders_cuisine_status);
            cuisine_message = view.findViewById(R.id.myorders_cuisine_message);
            cooking_message = view.findViewById(R.id.myorders_cooking_message);
            cuisine_deny = view.findViewById(R.id.myorders_cuisine_deny);
            cuisine_approve = view.findViewById(R.id.myorders_cuisine_approve);

        }

        /**
         * The holder keeps no per-row state to reset.
         */
        @Override
        protected void clear() {

        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            final MyOrdersDetailBean myOrdersDetailBean = myOrdersDetailBeanList.get(position);

            Log.v("Item",position+"--"+myOrdersDetailBean.getFirstName());

            OkHttpClient client;

            // A null type throws NullPointerException here. A type other than "demand", "cuisine"
            // or "recipe" changes no visibility, so the recycled row keeps whichever card it
            // showed before.
            switch (myOrdersDetailBean.getType())
            {
                case "demand" :

                    // Each branch sets all three visibilities because holders are recycled across
                    // rows of different types.
                    cooking_ll.setVisibility(View.VISIBLE);
                    cuisine_ll.setVisibility(View.GONE);
                    receipe_ll.setVisibility(View.GONE);

                    cookingItemName.setText(myOrdersDetailBean.getFoodName());
                    cookingItemDesc.setText(myOrdersDetailBean.getDesc());
                    cookingItemServing.setText("Serving : "+myOrdersDetailBean.getServingQty());
                    cookingItemDate.setText("Delivery Date : "+myOrdersDetailBean.getDeliveryDate());
                    cookingUserName.setText(myOrdersDetailBean.getFirstName());

                    // The client only allows HTTP/1.1, and it reaches Picasso only on the bind
                    // that still finds picasso null; later binds skip the builder.
                    client = new OkHttpClient.Builder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .build();

                    if (picasso == null) picasso = new Picasso.Builder(rootContext)
                            .downloader(new OkHttp3Downloader(client))
                            .build();

                    // With no usable image URL, any pending load into this recycled view is
                    // cancelled so it can't land later, the old image is cleared, and the avatar
                    // is shown as the background.
                    if(myOrdersDetailBean.getUserImage() == null || myOrdersDetailBean.getUserImage().trim().equals(""))
                    {
                        picasso.cancelRequest(cookingUserImage);
                        cookingUserImage.setImageDrawable(null);
                        cookingUserImage.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                    }
                    else { picasso.load(myOrdersDetailBean.getUserImage()).error(R.drawable.acc_avatar).into(cookingUserImage); }

                    // When the status is null, the status text keeps whatever an earlier bind of
                    // this holder set.
                    if(myOrdersDetailBean.getOrderStatus() != null) {

                        switch (myOrdersDetailBean.getOrderStatus()) {

                            case "N":
                                cookingItemStatus.setText("Waiting");
                                break;
                            case "C":
                                cookingItemStatus.setText("Cancelled");
                                break;
                            case "Y":
                                cookingItemStatus.setText("Accepted");
                                break;
                            default:
                                // Any unlisted code, for example "X", is shown the same as "C".
                                cookingItemStatus.setText("Cancelled");
                        }

                    }

                    break;

                case "cuisine" :


                    cooking_ll.setVisibility(View.GONE);
                    cuisine_ll.setVisibility(View.VISIBLE);
                    receipe_ll.setVisibility(View.GONE);

                    cuisineUserName.setText(myOrdersDetailBean.getFirstName());
                    cuisineItems.setText(myOrdersDetailBean.getFoodName());
                    cuisinePortion.setText("Serving : "+myOrdersDetailBean.getServingQty());

                    // Turns the timestamp pattern into day-month-year. A null or unparseable value
                    // is caught and printed, and the date text keeps its earlier value.
                    try { cuisineDate.setText(dateFormat.format(createdTimeFormat.parse(myOrdersDetailBean.getCreatedTime()))); }
                    catch (Exception e){e.printStackTrace();}

                    client = new OkHttpClient.Builder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .build();

                    if (picasso == null) picasso = new Picasso.Builder(rootContext)
                            .downloader(new OkHttp3Downloader(client))
                            .build();

                    if(myOrdersDetailBean.getUserImage() == null || myOrdersDetailBean.getUserImage().trim().equals(""))
                    {
                        picasso.cancelRequest(cuisineUserImage);
                        cuisineUserImage.setImageDrawable(null);
                        cuisineUserImage.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                    }
                    else { picasso.load(myOrdersDetailBean.getUserImage()).error(R.drawable.acc_avatar).into(cuisineUserImage); }


                    if(myOrdersDetailBean.getOrderStatus() != null) {

                        // The approve and deny buttons appear only for waiting orders, with the
                        // status compared after trimming.
                        if(!myOrdersDetailBean.getOrderStatus().trim().equals("N"))
                        {
                            cuisine_approve.setVisibility(View.GONE);
                            cuisine_deny.setVisibility(View.GONE);
                        } else {
                            cuisine_approve.setVisibility(View.VISIBLE);
                            cuisine_deny.setVisibility(View.VISIBLE);
                        }

                        switch (myOrdersDetailBean.getOrderStatus()) {

                            case "N":
                                cuisineStatus.setText("Waiting");
                                break;
                            case "C":
                                cuisineStatus.setText("Cancelled");
                                break;
                            case "Y":
                                cuisineStatus.setText("Accepted");
                                break;
                            default:
                                cuisineStatus.setText("Cancelled");
                        }

                    }


                    break;

                case "recipe" :
                    cooking_ll.setVisibility(View.GONE);
                    cuisine_ll.setVisibility(View.GONE);
                    receipe_ll.setVisibility(View.VISIBLE);

                    receipeUserName.setText(myOrdersDetailBean.getFirstName());
                    receipeItems.setText(myOrdersDetailBean.getFoodName());
                    // The raw created-time string is shown unformatted here, unlike on the cuisine
                    // card.
                    receipeItemDate.setText(myOrdersDetailBean.getCreatedTime());

                    client = new OkHttpClient.Builder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .build();

                    if (picasso == null) picasso = new Picasso.Builder(rootContext)
                            .downloader(new OkHttp3Downloader(client))
                            .build();

                    if(myOrdersDetailBean.getUserImage() == null || myOrdersDetailBean.getUserImage().trim().equals(""))
                    {
                        picasso.cancelRequest(receipeUserImage);
                        receipeUserImage.setImageDrawable(null);
                        receipeUserImage.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                    }
                    else { picasso.load(myOrdersDetailBean.getUserImage()).error(R.drawable.acc_avatar).into(receipeUserImage); }



                    if(myOrdersDetailBean.getOrderStatus() != null) {
                        switch (myOrdersDetailBean.getOrderStatus()) {

                            // Only "Y" gets a label; every other status blanks the text.
                            case "Y":
                                receipeItemsStatus.setText("Accepted");
                                break;
                            default:
                                receipeItemsStatus.setText("");
                        }
                    }

                    break;
            }



            // Listeners are attached on every bind, whatever the type, including on hidden cards,
            // and each captures the position as of this bind. Taps on a user name or image send
            // code 50.
            cookingUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(50,position);
                }
            });

            cookingUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(50,position);
                }
            });

            cuisineUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(50,position);
                }
            });

            cuisineUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(50,position);
                }
            });

            // Taps on an item name, on either the cuisine or the cooking card, send code 40.
            cuisineItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(40,position);
                }
            });

            cookingItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(40,position);
                }
            });

            // A tap on the whole cooking card sends 10 and a tap on the cuisine card sends 11.
            cooking_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(10,position);
                }
            });

            cuisine_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(11,position);
                }
            });

            // Taps on the recipe card report nothing to the callback.
            receipe_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });



            // Approve sends 20 and deny sends 21; these buttons are visible only while the status
            // is "N".
            cuisine_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(20,position);
                }
            });

            cuisine_deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(21,position);
                }
            });

            // Both message icons send the same code, 22; the receiver has to tell cuisine from
            // cooking by the item at that position.
            cuisine_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(22,position);
                }
            });

            cooking_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferPosition.onTransferPositon(22,position);
                }
            });

        }
    }

    /**
     * Does not override onBind, so a loading row runs only BaseViewHolder's onBind; the
     * placeholder bean is never read.
     */
    public class ProgressHolder extends BaseViewHolder {
        ProgressBar progress;
        ProgressHolder(View view) {
            super(view);
            progress = view.findViewById(R.id.progress);
        }
        @Override
        protected void clear() {
        }
    }



}
