/*
 * Shows archive search hits in a RecyclerView and opens the chosen page when a card is tapped.
 * Result sets arrive through addSearchResultSet and are merged into an insertion-ordered map from
 * each hit to the set it came from, and the adapter position is that map order. A trailing loading
 * row is shown while setEndOfListReached has not been told the end is reached. A tap opens the
 * catalog locally if all its files are present. Otherwise it looks up the catalog's provisional in
 * the background and either authenticates or opens login, toggling the activity's spinner on the
 * way.
 */
package com.velrotor.reader.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrotor.reader.Application;
import com.velrotor.reader.ArchiveSearchActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.SpreadActivity;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.model.Catalog;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.model.SearchResult;
import com.velrotor.reader.base.utils.DateHelper;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.StringHelper;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.base.view.AspectImageView;
import com.velrotor.reader.model.content.search.ArchiveSearchResult;
import com.velrotor.reader.model.content.search.ArchiveSearchResultSet;
import com.velrotor.reader.model.content.search.SearchResultSet;
import com.velrotor.reader.utilities.android.ResourcesUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ArchiveSearchAdapter extends RecyclerView.Adapter<ArchiveSearchAdapter.ArchiveSearchViewHolder> {
    private static final String TAG = ArchiveSearchAdapter.class.getSimpleName();

    private ArchiveSearchActivity mActivity;

    /**
     * The key order is the display order. Each value is the full result set the key arrived in,
     * used later to narrow the hits to one catalog.
     */
    private LinkedHashMap<SearchResult, SearchResultSet> mSearchResults = new LinkedHashMap<>();

    private final int CARD_VIEW_WITH_CONTENT = 0;
    private final int LOADING_CONTENT = 1;
    /**
     * True while more results may still come; it adds one extra row at the end of the list.
     */
    private boolean mIsLoading = false;

    public ArchiveSearchAdapter(ArchiveSearchActivity activity) {
        mActivity = activity;
    }

    /**
     * Keeps only the hits in the set that share both catalog number and customer with the chosen
     * hit. For example, 10 hits of which 3 belong to the same customer and catalog give a set of
     * 3. Each kept hit is cast to ArchiveSearchResult, and the original query is copied over.
     */
    private ArchiveSearchResultSet getSearchArchiveSearchResultsForCatalog(SearchResultSet searchResultSet, SearchResult selectedSearchResult) {
        List<ArchiveSearchResult> archiveSearchResults = new ArrayList<>();
        for (SearchResult result : searchResultSet.getSearchResults()) {
            if (selectedSearchResult.getCatalogNumber() == result.getCatalogNumber()) {
                if (selectedSearchResult.getCustomer().equals(result.getCustomer())) {
                    archiveSearchResults.add((ArchiveSearchResult) result);
                }
            }
        }

        // Passes 0 and the match count as the first two constructor arguments.
        ArchiveSearchResultSet archiveSearchResultSet = new ArchiveSearchResultSet(0, archiveSearchResults.size(), archiveSearchResults);
        archiveSearchResultSet.setQuery(searchResultSet.getQuery());

        return archiveSearchResultSet;
    }

    /**
     * Walks the key set in insertion order, so each lookup costs time in proportion to the
     * position. A position past the last hit, such as the loading row, returns null.
     */
    private SearchResult getSearchResult(int position) {
        int counter = 0;
        for (SearchResult searchResult : mSearchResults.keySet()) {
            if (counter == position) {
                return searchResult;
            }
            counter++;
        }
        return null;
    }

    /**
     * The spinner is expected to be on when this is called. Each path that ends here turns it off:
     * opening the spread, the empty-provisional toast, or the error callback.
     */
    private void handleClick(View view, String customer, int catalogNumber, int page, SearchResultSet searchResultSet ) {
        Catalog catalog = DatabaseHelper.getDatabaseHelper().getCatalog(customer, catalogNumber);
        // A catalog counts as local only if the database has it and all its files exist; otherwise
        // the network path is taken.
        if (catalog != null && catalog.checkAllFilesExist()) {
            SpreadActivity.startSpreadOnPage(mActivity, catalog, page, searchResultSet);
            mActivity.setSpinnerState(false);
        } else {
            // Catalog is not available locally, so look up its provisional and authenticate or open login
            mActivity.kioskRepository
                    .getSingleProvisional(customer, catalogNumber)
                    .filter(provisionalKt -> {
                        // This check runs before observeOn, so it may not be on the main thread.
                        // That is why the toast and the spinner reset are posted with
                        // runOnUiThread.
                        boolean isNotEmpty = !provisionalKt.getProvisionalItems().isEmpty();
                        if (!isNotEmpty) {
                            String error = StringHelper.upperCaseFirstLetter(ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.publication_not_found));
                            mActivity.runOnUiThread(() -> {
                                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                                mActivity.setSpinnerState(false);
                            });
                        }
                        // Returning false drops the provisional, so the success callback below
                        // never sees an empty item list.
                        return isNotEmpty;
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mActivity.bindToLifecycle())
                    .subscribe(provisionalKt -> {
                        // get(0) cannot fail here because the filter let only non-empty lists
                        // through.
                        ProvisionalKt.ProvisionalItem provisionalItem = provisionalKt.getProvisionalItems().get(0);
                        ArchiveSearchAdapterAuthenticate.Companion.authenticateOrOpenLogin(mActivity, customer, catalogNumber, provisionalItem, page, searchResultSet);
                    }, throwable -> {
                        mActivity.setSpinnerState(false);
                        L.e(TAG, throwable.getMessage(), throwable);
                    });
        }
    }

    /**
     * A hit already in the map keeps its first result set and its position. New hits are added at
     * the end, so earlier rows do not move. A null set is ignored.
     */
    public void addSearchResultSet(final SearchResultSet resultSet) {
        if (resultSet != null) {
            List<SearchResult> searchResults = resultSet.getSearchResults();
            for (SearchResult result : searchResults) {
                if (!mSearchResults.containsKey(result)) {
                    mSearchResults.put(result, resultSet);
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // For example, 5 hits while loading give 6 rows; once the end is reached there are 5.
        return mIsLoading ? mSearchResults.size() + 1 : mSearchResults.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last row can be the loading row; with 5 hits while loading, position 5 is that
        // row.
        if (mIsLoading && position >= getItemCount() - 1) {
            return LOADING_CONTENT;
        }

        return CARD_VIEW_WITH_CONTENT;
    }

    /**
     * Inverts the flag and refreshes the whole list, because the row count changes by one either
     * way.
     */
    public void setEndOfListReached(boolean isEndOfListReached) {
        mIsLoading = !isEndOfListReached;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArchiveSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts use the same holder class; views missing from the loading layout are simply
        // left null.
        if (viewType == LOADING_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_search_loading_more_layout, parent, false);
            return new ArchiveSearchViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_search_card_layout, parent, false);
        return new ArchiveSearchViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ArchiveSearchViewHolder holder, int position) {
        // The application context is used, so the Glide request is not tied to the activity.
        Context context = Application.getAppContext();

        // The loading row binds nothing; its layout is shown as it was inflated.
        if (getItemViewType(position) == CARD_VIEW_WITH_CONTENT) {
            ArchiveSearchResult archiveSearchResult = (ArchiveSearchResult) getSearchResult(position);
            if (archiveSearchResult != null) {
                if (holder.mImageView != null) {
                    String thumbnailUrl = archiveSearchResult.getThumb();
                    if (thumbnailUrl != null) {
                        Glide.with(context).load(thumbnailUrl).into(holder.mImageView);
                    } else {
                        // A recycled cell may still show the image of its previous item,
                        // so the drawable is cleared.
                        holder.mImageView.setImageDrawable(null);
                    }

                }

                // The snippet is parsed as HTML, so markup in the content is rendered instead of
                // shown as text.
                holder.mSnippet.setText(Html.fromHtml(archiveSearchResult.getContent()));
                holder.mTitle.setText(archiveSearchResult.getTitle());

                VolatileResources vr = Application.getVR();
                // Builds the line under the title from a page label holding the hit's page and the
                // published date. That date is stored as YYYYMMDD and reformatted with the
                // archive_search_date mask.
                String dateMaskString = vr.getString(R.string.archive_search_date_page,
                        vr.getString(R.string.page, archiveSearchResult.getPage()),
                        DateHelper.convertYYYYMMDD2Format(archiveSearchResult.getPublished(),
                                vr.getString(R.string.archive_search_date)));
                holder.mDate.setText(dateMaskString);
            }
        }
    }

    public class ArchiveSearchViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mDate;
        private TextView mSnippet;
        private CardView mCardViewContent;
        private AspectImageView mImageView;

        public ArchiveSearchViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.archive_search_title);
            mDate = (TextView) itemView.findViewById(R.id.archive_search_date);
            mSnippet = (TextView) itemView.findViewById(R.id.archive_search_snippet_text);
            // Null checks let the loading layout, which may lack these views, use this constructor
            // as well.
            if (mSnippet != null) {
                // Caps the snippet at 20 lines so long hits do not stretch the card.
                mSnippet.setMaxLines(20);
            }
            mImageView = (AspectImageView) itemView.findViewById(R.id.archive_search_thumb_image);
            if (mImageView != null) {
                mImageView.setAspectRatio(1024, 1420);
            }

            mCardViewContent = (CardView) itemView.findViewById(R.id.archive_search_cardview);
            if (mCardViewContent != null) {
                mCardViewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position can be NO_POSITION while the list is being updated, and
                        // then the tap is ignored.
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            // The spinner is shown before the lookup so there is feedback while
                            // handleClick decides between the local and the network path.
                            mActivity.setSpinnerState(true);

                            ArchiveSearchResult selectedSearchResult = (ArchiveSearchResult) getSearchResult(position);
                            if (selectedSearchResult != null) {
                                SearchResultSet completeSearchResultSet = mSearchResults.get(selectedSearchResult);
                                String customer = selectedSearchResult.getCustomer();
                                int catalogNumber = selectedSearchResult.getCatalogNumber();
                                int page = selectedSearchResult.getPage();

                                // Passes the narrowed set holding only this catalog's hits, not
                                // the full set the hit came from.
                                handleClick(view, customer, catalogNumber, page, getSearchArchiveSearchResultsForCatalog(completeSearchResultSet, selectedSearchResult));
                            }
                        }
                    }
                });
            }
        }
    }

}
