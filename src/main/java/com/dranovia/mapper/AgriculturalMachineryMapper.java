/*
 * MyBatis mapper for fields, machine tracks and field reports; each @Param name is the placeholder
 * its SQL statement binds. Times travel as strings, and several reads are narrowed by a company id
 * and a begin/end window. Methods that return a single object expect at most one row from their
 * statement.
 */
package com.dranovia.mapper;

import com.dranovia.bean.entity.FieldUserCompanyEntity;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.FieldReportVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.bean.vo.WorkDetailChartVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 智慧农机：田块、轨迹、田块报告。geometry 与 point 均为 GeoJSON 文本。
 */
public interface AgriculturalMachineryMapper {

    FieldVo queryField(@Param("fieldId") String fieldId);

    /**
     * 点是否在田块内，返回 PostgreSQL 布尔值文本 "t"/"f"
     */
    String queryPoint(@Param("point") String point, @Param("geometry") String geometry);

    /**
     * Finds the field that contains a track point, searching only the given ids. Because it
     * returns a single object, more than one matching row makes MyBatis throw.
     */
    FieldVo queryFieldByTrackPoint(@Param("point") String point, @Param("fieldIds") List<Integer> fieldIds);

    List<WorkDetailChartVo> queryWorkDetails(@Param("companyId") Integer companyId, @Param("geometry") String geometry, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    /**
     * Same company, geometry and time-window inputs as queryWorkDetails, but returns raw history
     * rows instead of chart rows.
     */
    List<TrackInfoHistoryEntity> queryByGeometry(@Param("companyId") Integer companyId, @Param("geometry") String geometry, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    /**
     * 时间段内每台农机的最新轨迹点
     */
    List<TrackInfoHistoryEntity> queryTransplantAll(@Param("companyId") Integer companyId, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    FieldReportVo queryFieldReport(@Param("companyId") Integer companyId, @Param("fieldId") String fieldId);

    List<FieldUserCompanyEntity> queryFieldUserAndCompany(@Param("companyId") Integer companyId);

    /**
     * Field ids come back as Integer, the same type the fieldIds lists in queryFieldByTrackPoint
     * and queryFieldByIds take.
     */
    List<Integer> queryFiledByUserIdAndCompanyId(@Param("userId") Integer userId, @Param("companyId") Integer companyId);

    List<FieldVo> queryFieldByIds(@Param("fieldIds") List<Integer> fieldIds);

    List<TrackInfoVo> queryTrackDetail();

    List<TrackInfoVo> queryTrackList(@Param("startTime") String startTime, @Param("endTime") String endTime);

    int insertTrack(TrackInfoCreateVo createVo);

    TrackInfoHistoryEntity queryDataByTime(@Param("sn") String sn);

    List<AddressKrmVo> queryAddressByKEM(@Param("startTime") String startTime, @Param("endTime") String endTime);
}
