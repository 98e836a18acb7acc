/*
 * Contract for reading and storing machine track points, with time bounds passed as text.
 * TransplanterServiceImpl answers each call directly from AgriculturalMachineryMapper.
 */
package com.dranovia.service;

import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;

import java.util.List;

/**
 * 插秧机轨迹
 */
public interface TransplanterService {

    /**
     * 每台农机的最新轨迹点，最新的在前
     */
    List<TrackInfoVo> queryTrackDetail();

    /**
     * 时间段内的轨迹点，时间格式 yyyy-MM-dd HH:mm:ss
     */
    List<TrackInfoVo> queryTrackList(String startTime, String endTime);

    /**
     * Takes a single TrackInfoCreateVo despite the batch name, and returns the insert count.
     */
    int insertBatch(TrackInfoCreateVo createVo);

    /**
     * 该农机最新一条历史轨迹
     */
    TrackInfoHistoryEntity queryDataByTime(String sn);

    /**
     * Start and end are text, as in queryTrackList.
     */
    List<AddressKrmVo> queryAddressByKEM(String startTime, String endTime);
}
