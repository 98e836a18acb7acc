/*
 * Implements TransplanterService by passing every call one-to-one to AgriculturalMachineryMapper
 * with its arguments unchanged. No caching or checks are added, so results, including null or
 * empty lists, come directly from the mapper. Lombok's RequiredArgsConstructor creates the
 * constructor for the final mapper field, and Spring uses it for injection.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.mapper.AgriculturalMachineryMapper;
import com.dranovia.service.TransplanterService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TransplanterServiceImpl implements TransplanterService {

    /**
     * The only dependency; it is final and set once through the generated constructor.
     */
    private final AgriculturalMachineryMapper agriculturalMachineryMapper;

    @Override
    public List<TrackInfoVo> queryTrackDetail() {
        return agriculturalMachineryMapper.queryTrackDetail();
    }

    @Override
    public List<TrackInfoVo> queryTrackList(String startTime, String endTime) {
        return agriculturalMachineryMapper.queryTrackList(startTime, endTime);
    }

    @Override
    public int insertBatch(TrackInfoCreateVo createVo) {
        // Maps the batch-named method onto insertTrack with the single VO, and returns the
        // mapper's row count.
        return agriculturalMachineryMapper.insertTrack(createVo);
    }

    @Override
    public TrackInfoHistoryEntity queryDataByTime(String sn) {
        // Takes only a machine sn; any time ordering is decided by the mapper's statement.
        return agriculturalMachineryMapper.queryDataByTime(sn);
    }

    @Override
    public List<AddressKrmVo> queryAddressByKEM(String startTime, String endTime) {
        return agriculturalMachineryMapper.queryAddressByKEM(startTime, endTime);
    }
}
