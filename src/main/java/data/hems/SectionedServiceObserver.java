/*
 * Rebuilds the service detail list whenever the observed service resource changes. On success,
 * each ServiceEntity becomes a ServiceV2ItemData row, and the rows are stored in the repository's
 * items. On error, items is set to an empty list. In both cases buildDetailList runs with the
 * stored source, and its list is posted to the mediator as a success. Other statuses leave the
 * mediator untouched.
 */
package data.hems;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Resource;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity;
import io.mirilin.ecogenie.storage.cache.data.ServiceEntityKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.service.item.ListItemData;

/**
 * Implementation of [Observer] to update the data of [result] based on the [sectionProvider].
 */
public final class SectionedServiceObserver implements Observer {

    public final ServiceDetailRepository useCase;
    public final MediatorLiveData result;
    public final ServiceDetailRepository.ServiceDetailSource sectionProvider;


    @Override
    public void onChanged(Object o) {
        // The cast is unchecked. The data list may be null even when the status is SUCCESS.
        Resource<? extends List<? extends ServiceEntity>> serviceResource = (Resource<? extends List<ServiceEntity>>) o;
        List<? extends ServiceEntity> services = serviceResource.getData();
        switch (serviceResource.getStatus()) {
            case SUCCESS: {
                List serviceItems;
                if (services == null) {
                    serviceItems = null;
                } else {
                    // services is a Collection, so the capacity is its size. The 10 applies only
                    // to iterables that are not collections.
                    List serviceItemList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(services, 10));
                    for (ServiceEntity serviceItemEntity : services) {
                        serviceItemList.add(new ListItemData.ServiceV2ItemData(ServiceEntityKt.toService(serviceItemEntity)));
                    }
                    serviceItems = serviceItemList;
                }

                // A null data list becomes EmptyList, so items is never null after this line. It
                // is replaced before buildDetailList runs.
                useCase.items = serviceItems == null ? EmptyList.INSTANCE : serviceItems;
                List<ListItemData> list = useCase.buildDetailList(sectionProvider);
                result.postValue(new Resource<>(Status.SUCCESS, list, 0, null));
            }; break;
            // An error still posts SUCCESS, so observers receive the list built from no services
            // rather than an error state.
            case ERROR: {
                useCase.items = EmptyList.INSTANCE;
                List<ListItemData> list = useCase.buildDetailList(sectionProvider);
                result.postValue(new Resource<>(Status.SUCCESS, list, 0, null));
            }; break;
            // Any other status posts nothing, so the mediator keeps its previous value.
            default:
                break;
        }
    }

    public SectionedServiceObserver(ServiceDetailRepository serviceDetailRepository, MediatorLiveData mediatorLiveData, ServiceDetailRepository.ServiceDetailSource serviceDetailSource) {
        this.useCase = serviceDetailRepository;
        this.result = mediatorLiveData;
        this.sectionProvider = serviceDetailSource;
    }
}
