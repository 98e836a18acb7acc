/*
 * Extends the inherited BaseMapper CRUD for processing records with three queries: a paged list
 * filtered by breed name and company, a count with the same filters for the total, and chart data
 * for a company between two LocalDateTime bounds. The page index is a boxed Long while the page
 * size is a primitive long, so only the index can be passed as null.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.ProcessingRecordEntity;
import com.dranovia.bean.vo.ProcessingRecordChartsVo;
import com.dranovia.bean.vo.ProcessingRecordVo;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProcessingRecordMapper extends BaseMapper<ProcessingRecordEntity> {

    List<ProcessingRecordVo> processingRecordList(@Param("pageIndex") Long pageIndex,
                                                  @Param("pageSize") long pageSize,
                                                  @Param("processingBreedName") String processingBreedName,
                                                  @Param("companyId") Integer companyId);

    Integer processingRecordCount(@Param("processingBreedName") String processingBreedName, @Param("companyId") Integer companyId);

    List<ProcessingRecordChartsVo> processingRecordCharts(@Param("companyId") Integer companyId,
                                                          @Param("pastStartTime") LocalDateTime pastStartTime,
                                                          @Param("dayEndTime") LocalDateTime dayEndTime);
}
