package com.jaltato.jaltato.entity;

/**
 * One item of trusteeship/get_list: the same record as TrusteeshipDetailsEntity.
 */
public class TrusteeshipEntity extends TrusteeshipDetailsEntity {
}
