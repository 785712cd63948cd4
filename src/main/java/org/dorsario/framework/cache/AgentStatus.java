package org.dorsario.framework.cache;

/**
 * Agent状态枚举
 */
public enum AgentStatus {

     /**
      * Constant names are the event names with Event appended. onCallEstablishEvent and
      * onCallEstablishThirdEvent begin in lower case, and valueOf lookups are case-sensitive.
      */
     OnLinkConnectedEvent,//OnLinkConnected事件

     OnLogoutEvent,//OnLogout事件

     OnRegisteredEvent,//OnRegistered事件

     OnLoginEvent,//OnLogin事件

     OnImMsgEvent,//OnImMsg事件

     OnReadyEvent,//OnReady事件

     OnNotReadyEvent,//OnNotReady事件

     OnRingEvent,//OnRing事件

     OnDialThirdDEvent,//OnDial事件(第三方)

     OnDialEvent,//OnDial事件

     onCallEstablishEvent,//OnCallEstablish事件

     onCallEstablishThirdEvent,//OnCallEstablish事件(第三方)

     OnEndCallThirdEvent,//OnEndCall事件(第三方)

     OnEndCallEvent,//OnEndCall事件

     OnHoldEvent,//OnHold事件

     OnAbandonedEvent,//OnAbandoned事件

     OnRetrieveEvent,//OnRetrieve事件

     OnDataUpdateEvent,//OnDataUpdate事件

     OnPartyAddedEvent,//OnPartyAdded事件

     OnPartyChangedEvent,//OnPartyChanged事件

     OnPartyDeletedEvent//OnPartyDeleted事件

}
