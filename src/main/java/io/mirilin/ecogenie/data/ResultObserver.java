/*
 * Serves as three LiveData observers picked by caseId, each casting its three captured objects and
 * the emitted value to that case's types. Case 0 handles a network response for
 * NetworkBoundResource, either saving the body or falling back to the database source. Case 1
 * turns an Event wrapping a Resource into follow-up work on a MediatorLiveData for a service
 * detail screen. The default case maps a list of services into ServiceItem rows and posts a
 * rebuilt detail list.
 */
package io.mirilin.ecogenie.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.main.device.detail.pv.fragment.MultiCaseObserver;
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailViewModel;
import io.mirilin.product.ecogenie.NDEcogenieResponse;
import io.mirilin.product.ecogenie.services.store.model.v1.NDService;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.service.item.ListItemData;

import app.observer.SwitchObserver;

import data.hems.ServiceDetailRepository;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
    // Selects which of the observers below this instance runs.
    public final int caseId;
    /**
     * first, second and third are typed per case, as the casts at the start of each branch show.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override //  androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                NetworkBoundResource boundResource = (NetworkBoundResource) this.first;
                LiveData apiResponse = (LiveData) this.second;
                LiveData dbSource = (LiveData) this.third;
                NDEcogenieResponse response = (NDEcogenieResponse) obj;
                Intrinsics.checkNotNullParameter(boundResource, "this$0");
                Intrinsics.checkNotNullParameter(apiResponse, "$apiResponse");
                Intrinsics.checkNotNullParameter(dbSource, "$dbSource");
                // Both sources are detached before branching.
                boundResource.getResultLiveData().removeSource(apiResponse);
                boundResource.getResultLiveData().removeSource(dbSource);
                // A successful response with a body goes to saveAndReload and the method returns,
                // so neither source is re-added here.
                if (response.isSuccessful()) {
                    Object body = response.getBody();
                    if (body != null) {
                        boundResource.saveAndReload(body);
                        return;
                    }
                }
                // On failure or an empty body, the database source is observed again, with the
                // response handed to the SwitchObserver.
                boundResource.getResultLiveData().addSource(dbSource, new SwitchObserver(boundResource, response, 0));
                return;
            case 1:
                MediatorLiveData result = (MediatorLiveData) this.first;
                ServiceDetailViewModel viewModel = (ServiceDetailViewModel) this.second;
                String uuid = (String) this.third;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(uuid, "$uuid");
                // A null event content or status posts nothing, and the observer waits for the
                // next event.
                Resource content = (Resource) event.getContent();
                Status status = content == null ? null : content.getStatus();
                if (status != null) {
                    switch (status) {
                        case SUCCESS:
                            // On success, the repository's service detail for uuid becomes a new
                            // source of result, watched by MultiCaseObserver case 9.
                            result.addSource(viewModel.getRepositoryWrapper().getServiceDetail(uuid),
                                    new MultiCaseObserver(result, 9));
                            break;
                        case ERROR:
                            // Errors keep the code and error from the incoming resource but drop
                            // its data.
                            result.postValue(new Event(new Resource(Status.ERROR, (Object) null, content.getCode(), content.getError())));
                            break;
                        default:
                            // Every status other than SUCCESS and ERROR posts a LOADING resource
                            // with no data and code 0.
                            result.postValue(new Event(new Resource(Status.LOADING, null, 0, null)));
                            break;
                    }
                }
                return;
            default:
                ServiceDetailRepository repository = (ServiceDetailRepository) this.first;
                MutableLiveData detailResult = (MediatorLiveData) this.second;
                ServiceDetailRepository.ServiceDetailSource sectionProvider = (ServiceDetailRepository.ServiceDetailSource) this.third;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(detailResult, "$result");
                Intrinsics.checkNotNullParameter(sectionProvider, "$sectionProvider");
                List responseList = null;
                switch (resource.getStatus()) {
                    case SUCCESS:
                        Iterable iterable = (List) resource.getData();
                        if (iterable != null) {
                            // The initial capacity is the source's size when it is a Collection,
                            // else 10; three services give three ServiceItem rows in input order.
                            ArrayList serviceItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            responseList = serviceItems;
                            for (Object service : iterable) {
                                serviceItems.add(new ListItemData.ServiceItem((NDService) service));
                            }
                        }
                        // Null data sets sectionItems to EmptyList rather than null.
                        repository.sectionItems = responseList == null ? EmptyList.INSTANCE : responseList;
                        detailResult.postValue(new Resource(Status.SUCCESS, repository.buildDetailList(sectionProvider), 0, null));
                        break;
                    case ERROR:
                        // An error also posts SUCCESS: sectionItems is emptied and the detail list
                        // is rebuilt from it, so the observer still receives a list.
                        repository.sectionItems = EmptyList.INSTANCE;
                        detailResult.postValue(new Resource(Status.SUCCESS, repository.buildDetailList(sectionProvider), 0, null));
                        break;
                    // Other statuses post nothing and leave sectionItems unchanged.
                    default:
                        break;
                }
                return;
        }
    }

    /**
     * The argument order is first, second, third, caseId; the chosen case's casts define what
     * those objects must be.
     */
    public ResultObserver(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
