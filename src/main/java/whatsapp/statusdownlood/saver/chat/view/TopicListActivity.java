/*
 * Shows a two-column grid of region topics plus an invite entry, and sends a tap to the matching
 * next screen. onCreate inflates the layout, then setupTopicList builds a fixed list of Topic
 * objects, hands it to TopicAdapter and sets the spans and spacing. Each view holder attaches a
 * click listener that looks up its topic by adapter position. The invite entry launches a share
 * intent, and every other entry starts HomeActivity for a result. A result code of 21 coming back
 * finishes this screen too.
 */
package whatsapp.statusdownlood.saver.chat.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.util.InviteIntents;
import whatsapp.statusdownlood.saver.helpers.AnalyticsHelper;
import whatsapp.statusdownlood.saver.helpers.BaseActivity;
import whatsapp.statusdownlood.saver.helpers.InterstitialAds;

public class TopicListActivity extends BaseActivity {


    private static final String logTag = TopicListActivity.class.getSimpleName();
    private Context context;

    private RecyclerView recyclerView;
    private ArrayList<Topic> topics;
    private TopicAdapter adapter;


    /**
     * Adds the given pixel spacing on the left, right and bottom of every cell. With two columns
     * the inner edges of neighbouring cells add up, so a spacing of 25 gives 25 px at the outer
     * edges and 50 px between columns, while rows are 25 px apart.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // Top margin only for the first item
            if (parent.getChildAdapterPosition(view) <= 0) {
                // Also reached for position -1, which getChildAdapterPosition returns for a view
                // without a bound adapter position.
                outRect.top = spacing;
            }
        }
    }

    
    @Override
    public void setupTopicList() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_topics);


        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(25));

        // Full-width rows go to position 0 and the last two positions. With the 11 topics below,
        // size - 2 is 9, so All, Other and the invite entry span both columns, and positions 1 to
        // 8 pair up into four rows. The lookup reads the topics field when the layout asks for
        // spans, which happens after the field is assigned below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 || position >= topics.size() - 2) ? 2 : 1;
            }
        });



        topics = new ArrayList<>();

        topics.add(new Topic("All"));
        topics.add(new Topic("Maharashtra"));
        topics.add(new Topic("Delhi"));
        topics.add(new Topic("Punjab"));
        topics.add(new Topic("Goa"));
        topics.add(new Topic("Gujarat"));
        topics.add(new Topic("Karnataka"));
        topics.add(new Topic("Kerala"));
        topics.add(new Topic("Tamilnadu"));
        topics.add(new Topic("Other"));

        // Must stay the last entry, because the span lookup widens the final positions and the
        // click listener recognises this entry by the word Invite in its name.
        topics.add(new Topic("Invite Friends & get faster match!"));

        adapter = new TopicAdapter(topics);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code 21 closes the topic list as well
        switch (resultCode) {
            case 21:
                finish();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and setupTopicList, which look up views in
        // it.
        setContentView(R.layout.activity_topic007);
        setupToolbar();

        AnalyticsHelper.track(getApplicationContext(), analyticsTracker);

        InterstitialAds.show(getApplicationContext());



        context = this;


        setupTopicList();
    }

    private class Topic {
        String name;

        public Topic(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private class TopicAdapter extends RecyclerView.Adapter {

        private List<Topic> topics;

        public TopicAdapter(List<Topic> topics) {
            this.topics = topics;
        }


        public TopicViewHolder createHolder(ViewGroup parent, int viewType) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_row007, parent, false));
        }

        public void bindHolder(final TopicViewHolder holder, int position) {
            holder.title.setText(topics.get(position).getName());
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            class TopicClickListener implements View.OnClickListener {

                final TopicAdapter adapter;

                TopicClickListener(TopicAdapter adapter) {
                    this.adapter = adapter;
                }

                @Override
                public void onClick(View view) {
                    InterstitialAds.show(getApplicationContext());


                    // topics here is the adapter's list, and getAdapterPosition gives this
                    // holder's current position in it.
                    Topic topic = topics.get(getAdapterPosition());
                    Intent myIntent = new Intent(context, HomeActivity.class);

                    // Matching uses contains, so any topic name with Invite in it takes the share
                    // path instead of opening HomeActivity.
                    if (topic.getName().contains("Invite")) {



                        try {
                            startActivity(InviteIntents.createInviteIntent(context));
                        } catch (ActivityNotFoundException e) {
                            // If no app can handle the invite intent, the tap only logs and
                            // nothing opens.
                            Log.i(logTag, e.getMessage());
                        }

                    } else {


                        // All and Other open HomeActivity with no topic extra. Tapping Goa, for
                        // example, sends topic=Goa.
                        if (!topic.getName().equalsIgnoreCase("All") && !topic.getName().equalsIgnoreCase("Other")) {
                            myIntent.putExtra("topic", topic.getName());
                        }



                        // Request code 100 is not checked on return; onActivityResult finishes
                        // this screen whenever the result code is 21.
                        startActivityForResult(myIntent, 100);

                    }
                }
            }

            public TopicViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.tv_topic_name);

                view.setOnClickListener(new TopicClickListener(TopicAdapter.this));


            }
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TopicViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
